/*
 * Logs each command at info level before and after it proceeds. Each line has the command name,
 * the request's session id, the caller's address with any city that GeoService returns, and the
 * request or response text. When info is disabled, it only proceeds. It extends
 * CommandFilterInterceptor, so it can be limited to chosen commands.
 */
package org.quademex.command.interceptor;

import org.quademex.command.ActionInvocation;
import org.quademex.command.CommandContext;
import org.quademex.command.CommandFilterInterceptor;
import org.quademex.command.Request;
import org.quademex.command.Response;
import org.quademex.core.tool.GeoService;
import org.quademex.core.util.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class LoggerInterceptor extends CommandFilterInterceptor {
    private Logger logger;

    private GeoService geoService = GeoService.getInstance();

    private static final String beforeLogTemplate =
            "command executing...\n" +
                    "\t\tcommand = {}, \thttp session id = {},\tremote ip = {} \n" +
                    "\t\trequest = {}";
    private static final String afterLogTemplate =
            "command executed\n" +
                    "\t\tcommand = {}, \thttp session id = {},\tremote ip = {} \n" +
                    "\t\tresponse = {}";

    @Override
    public void intercept(ActionInvocation invocation) throws Throwable {
        if (getLogger().isInfoEnabled()) {
            Request request = invocation.getRequest();

            // A null request gives a null session id and logs as "null".
            String sessionId = (null != request) ? request.getSessionId() : null;

            String remoteAddr = CommandContext.remoteAddress();
            String geoIp = geoService.getCity(remoteAddr);
            // An address A with city C is logged as "A (C)". An empty lookup logs the bare
            // address.
            String ip = StringUtils.notEmpty(geoIp) ? String.format("%s (%s)", remoteAddr, geoIp) : remoteAddr;
            
            getLogger().info(beforeLogTemplate,
                    new Object[]{invocation.getCommand(), sessionId, ip, String.valueOf(request)});

            // If the rest of the chain throws, the after line is skipped and the throwable
            // propagates.
            invocation.invoke();
            
            Response response = invocation.getResponse();
            getLogger().info(afterLogTemplate,
                    new Object[]{invocation.getCommand(), sessionId, ip, String.valueOf(response)});
        } else {
            invocation.invoke();
        }
    }

    /**
     * The logger is named after the runtime class unless setLoggerCatalog has already chosen a
     * category.
     */
    private Logger getLogger() {
        if (null != logger) return logger;
        synchronized (this) {
            logger = LoggerFactory.getLogger(this.getClass());
        }
        return logger;
    }

    /**
     * Sets the logger category by name, replacing the default.
     */
    public void setLoggerCatalog(String loggerCatalog) {
        this.logger = LoggerFactory.getLogger(loggerCatalog);
    }
}
