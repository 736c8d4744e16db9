/*
 * Checks the login endpoint against the admin account, the session that login leaves behind, and
 * that controllers are called through the validation advice.
 */
package com.zenronix.traffic.crm;

import static org.assertj.core.api.Assertions.assertThat;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import com.zenronix.traffic.crm.controller.LoginController;
import com.zenronix.traffic.tafa.validation.JVaildatorAdvisor;

import org.junit.jupiter.api.Test;
import org.springframework.aop.framework.Advised;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.mock.web.MockHttpSession;

class LoginTest extends CrmTestSupport {

    /**
     * The injected bean is the container's proxy, not a bare LoginController.
     */
    @Autowired
    private LoginController loginController;

    @Test
    void theProgramsHandlersAnswerThroughTheValidationAdvice() throws Exception {
        // The cast works only if the bean is a Spring AOP proxy; one of its advisors must hold a
        // JVaildatorAdvisor, and login() must still succeed through that wrapping.
        assertThat(((Advised) loginController).getAdvisors()).anyMatch(advisor -> advisor.getAdvice() instanceof JVaildatorAdvisor);
        login();
    }

    @Test
    void adminLogsInAndTheSessionCarriesTheUser() throws Exception {
        // getEmpInfo on the returned session answers the logged-in user's employee, and for admin
        // that is eno 00001.
        MockHttpSession session = login();
        mvc.perform(get("/employee/getEmpInfo").session(session))
                .andExpect(status().isOk())
                .andExpect(jsonPath("$.data.eno").value("00001"));
    }

    @Test
    void wrongPasswordIsRefused() throws Exception {
        // No session is needed: a wrong password answers code -1 instead of failing with an error
        // status.
        mvc.perform(post("/login").param("uname", "admin").param("upass", "wrong"))
                .andExpect(jsonPath("$.code").value("-1"));
    }
}
