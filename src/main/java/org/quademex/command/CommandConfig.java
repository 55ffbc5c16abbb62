/*
 * Holds the setup for one command: its namespace, name, numeric code, the action that runs it, its
 * request and response classes, and the interceptors that wrap it. After construction,
 * initialize() reduces the interceptor list to those whose filter accepts the command name. If
 * either message class is unset, it fills both from the first parameterized type with two class
 * arguments found on the action's class hierarchy. addInterceptor applies the same filter to
 * interceptors added later.
 */
package org.quademex.command;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;

import org.quademex.core.util.ClassUtils;
import org.quademex.core.util.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class CommandConfig {
    private static final Logger logger = LoggerFactory.getLogger(CommandConfig.class);
	private String namespace;//the command namespace
	private String command;// the command
	private int commandCode;
	private Action action; // the action instance !!
	private Class<? extends Request> requestClass;// the request class
	private Class<? extends Response> responseClass;// the response class
	private Collection<Interceptor> interceptors = new ArrayList<Interceptor>(); // the interceptors

	public CommandConfig(String command, Action action) {
		super();
		this.command = command;
		this.action = action;
	}

	/**
	 * The collection is stored as given. initialize replaces it with a new filtered list, so an
	 * addInterceptor call made before initialize adds to the caller's collection.
	 */
	public CommandConfig(String namespace, String command, Action action, Collection<Interceptor> interceptors) {
		super();
		this.namespace = namespace;
		this.command = command;
		this.action = action;
		this.interceptors = interceptors;
	}

	public CommandConfig(String namespace, String command, int commandCode,
						 Class<? extends Request> requestClass, Class<? extends Response> responseClass) {
		super();
		this.namespace = namespace;
		this.command = command;
		this.commandCode = commandCode;
		this.requestClass = requestClass;
		this.responseClass = responseClass;
	}

	public void initialize() {
		if (StringUtils.notEmpty(command))
			filterCommand();
		else
			logger.warn("command name required!");
		
		// If either class is missing, detection overwrites both. A failure is only logged, so the
		// config stays usable with null message classes.
		if (requestClass == null || responseClass == null)
			try {
				detectMessageType();
			} catch (Exception e) {
                if(logger.isErrorEnabled()){
                    String msg = String.format("auto detect message type error, action type = %s", action.getClass());
				    logger.error(msg,e);
                }
			}
        logger.debug("initialized command: {}.{}", namespace,command);
	}

	/**
	 * Interceptors that are not CommandFilterInterceptor instances are always kept. Order is
	 * preserved, and the field ends up pointing at a new list.
	 */
	private void filterCommand() {
		Collection<Interceptor> filtedInterceptors = new ArrayList<Interceptor>();
		for (Interceptor interceptor : interceptors) {
			boolean isApply = true;
			if (interceptor instanceof CommandFilterInterceptor) {
				isApply = ((CommandFilterInterceptor) interceptor).applyInterceptor(command);
			}
			if (isApply) {
				filtedInterceptors.add(interceptor);
				logger.trace("[{}] will intercept: command[{}] with {}", 
						new Object[]{interceptor,command,action});
			}

		}
		this.interceptors = filtedInterceptors;
	}

	/**
	 * Walks from the action's target class up to Object. Each level checks its generic interfaces
	 * first, then its generic superclass. The walk stops at the first match or when Object is
	 * reached.
	 */
	private void detectMessageType() {
		Class actionClass = ClassUtils.getTargetClass(action);
		walk: while (actionClass != Object.class) {
			Type[] interfaces = actionClass.getGenericInterfaces();
			for (Type type : interfaces)
				if (type instanceof ParameterizedType
						&& detect((ParameterizedType) type))
					break walk;
			// Only the direct generic interfaces and the superclass of each level are checked.
			// Interfaces extended by those interfaces are never examined.
			Type type = actionClass.getGenericSuperclass();
			if (type instanceof ParameterizedType
					&& detect((ParameterizedType) type))
				break;
			// A plain Class superclass is followed directly. A parameterized one that did not
			// match is left through getSuperclass() to reach its raw class.
			if (type instanceof Class)
				actionClass = (Class) type;
			else
				actionClass = actionClass.getSuperclass();
		}
		if (requestClass == null || responseClass == null)
			logger.warn("Detect message type failed, action {} ",
					action.getClass());
	}

	private boolean detect(ParameterizedType genericType) {
		if (genericType != null) {
			Type[] argTypes = genericType.getActualTypeArguments();
			// The first argument is taken as the request and the second as the response. For
			// example, a superclass declared as Base<LoginRequest, LoginResponse> sets both. A
			// type variable, wildcard or nested generic as an argument fails the Class check, and
			// the walk moves up.
			if (argTypes.length == 2) {
				Type requestType = argTypes[0];
				Type responseType = argTypes[1];
				if (requestType instanceof Class
						&& responseType instanceof Class) {
					requestClass = (Class) requestType;
					responseClass = (Class) responseType;
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * There is no duplicate check, so adding the same interceptor twice makes it run twice.
	 */
	public void addInterceptor(Interceptor interceptor) {
		boolean isApply = true;
		if (interceptor instanceof CommandFilterInterceptor) {
			isApply = ((CommandFilterInterceptor) interceptor).applyInterceptor(command);
		}
		if (isApply) { 
			interceptors.add(interceptor);
			logger.trace("[{}] will intercept: command[{}] with {}",
					new Object[]{interceptor,command,action});
		}
	}
	
	/**
	 * Only the identity fields are printed; the action, message classes and interceptors are left
	 * out.
	 */
	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append("namespace=").append(namespace)
				.append(", command=").append(command)
                .append(", commandCode=").append(commandCode);
		return builder.toString();
	}
	public String getNamespace() {
		return namespace;
	}

	public void setNamespace(String namespace) {
		this.namespace = namespace;
	}

	public String getCommand() {
		return command;
	}

	public void setCommand(String command) {
		this.command = command;
	}

    public int getCommandCode() {
        return commandCode;
    }

    public void setCommandCode(int commandCode) {
        this.commandCode = commandCode;
    }

    public Action getAction() {
		return action;
	}

	public void setAction(Action action) {
		this.action = action;
	}

	public Class<? extends Request> getRequestClass() {
		return requestClass;
	}

	public void setRequestClass(Class<? extends Request> requestClass) {
		this.requestClass = requestClass;
	}

	public Class<? extends Response> getResponseClass() {
		return responseClass;
	}

	public void setResponseClass(Class<? extends Response> responseClass) {
		this.responseClass = responseClass;
	}

	public Collection<Interceptor> getInterceptors() {
		return interceptors;
	}

	public void setInterceptors(Collection<Interceptor> interceptors) {
		this.interceptors = interceptors;
	}

	
}
