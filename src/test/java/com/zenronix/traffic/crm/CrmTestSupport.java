/*
 * Base for integration tests that start the whole application under the test profile with a
 * MockMvc wired in. login gives a session that later requests carry in order to act as admin.
 */
package com.zenronix.traffic.crm;

import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.mock.web.MockHttpSession;
import org.springframework.test.context.ActiveProfiles;
import org.springframework.test.web.servlet.MockMvc;

/**
 * The whole application on the crm_test database, with MockMvc and a logged-in session.
 */
@SpringBootTest
@AutoConfigureMockMvc
@ActiveProfiles("test")
public abstract class CrmTestSupport {

    @Autowired
    protected MockMvc mvc;

    /**
     * Fails the test unless /login answers code "1". The returned session keeps what the login
     * stored, so requests sent with it are treated as logged in.
     */
    protected MockHttpSession login() throws Exception {
        MockHttpSession session = new MockHttpSession();
        mvc.perform(post("/login").session(session).param("uname", "admin").param("upass", "admin"))
                .andExpect(jsonPath("$.code").value("1"));
        return session;
    }
}
