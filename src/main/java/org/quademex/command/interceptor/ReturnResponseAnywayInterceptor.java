/*
 * Runs the rest of the chain and turns any failure, including a missing response, into a
 * system-error response instead of a thrown exception. In every case it then copies the request's
 * serial number onto the response, if there is one.
 */
package org.quademex.command.interceptor;

import org.quademex.command.ActionInvocation;
import org.quademex.command.Interceptor;
import org.quademex.command.MessageUtils;
import org.quademex.command.Request;
import org.quademex.command.Response;
import org.quademex.core.util.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ReturnResponseAnywayInterceptor implements Interceptor {

    private static final Logger logger = LoggerFactory.getLogger(ReturnResponseAnywayInterceptor.class);

    @Override
    public void intercept(ActionInvocation invocation) {
        try {
            invocation.invoke();
            // A missing response is thrown so it goes through the same error path as a failed
            // action.
            if (invocation.getResponse() == null)
                throw new RuntimeException("action processed without response!");
        } catch (Throwable t) {
            catchException(invocation, t);
        } finally {
            // This runs after catchException, so error responses also get the serial number.
            setSerialNo(invocation);
        }
    }

    protected void catchException(ActionInvocation invocation, Throwable t) {
        logger.error("process action error!", t);
        MessageUtils.systemError(MessageUtils.safeGetResponse(invocation));
    }

    protected void setSerialNo(ActionInvocation invocation) {
        Request request = invocation.getRequest();
        if (null != request) {
            String serialNo = request.getSerialNo();
            Response response = invocation.getResponse();
            // The serial number is copied only when the request has a non-empty one and a response
            // exists.
            if (response != null && StringUtils.notEmpty(serialNo))
                response.setSerialNo(serialNo);
        }
    }

}
