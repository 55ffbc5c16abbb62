/*
 * Maps command names to CommandConfig entries and runs requests through them. Configs come from
 * setActions or setCommands, or are built lazily on first lookup from a bean that the
 * ConventionBeanLocator finds by command name. process finds the config and builds a new
 * ActionInvocation with the config's action and interceptors. It invokes it and returns the
 * response cast to the caller's type. Executor-level interceptors are given to lazily built
 * configs at creation and attached to eagerly set ones by initialize.
 */
package org.quademex.command;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

import org.quademex.core.util.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class CommandExecutor {
	
    protected final Logger      logger      = LoggerFactory.getLogger(getClass());
    
	protected final ConcurrentMap<String, CommandConfig> commands = new ConcurrentHashMap<String, CommandConfig>();
	protected final Collection<Interceptor> interceptors = new ArrayList<Interceptor>();
	protected String namespace;
	
	/**
	 * The cast to T is unchecked, so a wrong type fails as a ClassCastException at the caller.
	 * Checked throwables are wrapped in RuntimeException, and runtime ones pass through unchanged.
	 */
	public <T extends Response> T process(String command, Request request) {
		try {
			CommandConfig config = findCommandConfig(command);
			ActionInvocation invocation = createActionInvocation(config);
			invocation.setCommand(command);
			invocation.setRequest(request);
			invocation.invoke();
			return (T) invocation.getResponse();
		} catch (RuntimeException e) {
			throw e;
		} catch (Throwable t) {
			throw new RuntimeException(t);
		}
	}

	protected CommandConfig findCommandConfig(String command) {
		if (StringUtils.isEmpty(command))
			throw new RuntimeException("command [" + command + "] is not found!");
		// Get and put are separate steps, so two first calls at once may each build a config, and
		// the later put wins.
		CommandConfig config = commands.get(command);
		if (config == null) {
			config = createCommandConfig(command);
			commands.put(command, config);
		}
		return config;
	}
	
	protected CommandConfig createCommandConfig(String command) {
		Action action = (Action) getConventionBeanLocator().getBean(command);
		if (action != null) { 
			// The executor's own interceptor collection is passed in; the config's initialize
			// swaps it for a filtered list of its own.
			CommandConfig config = new CommandConfig(namespace, command, action, interceptors);
			config.initialize();
			return config;
		} else 
			throw new RuntimeException("command [" + command + "] is not found!");
	}
	
	protected ActionInvocation createActionInvocation(CommandConfig config) {
		ActionInvocation invocation = new ActionInvocation();
		invocation.setConfig(config);
		invocation.setAction(config.getAction());
		// A new iterator per invocation makes every call walk the interceptor chain from the
		// start.
		invocation.setInterceptors(config.getInterceptors().iterator());
		return invocation;
	}
	
	public Map<String, CommandConfig> getCommands() {
		return commands;
	}
	public void setCommands(Map<String, CommandConfig> commands) {
		this.commands.putAll(commands);
	}
	public void setInterceptors(Collection<Interceptor> interceptors) {
		this.interceptors.addAll(interceptors);
	}
	public void addInterceptors(Interceptor interceptor) {
		this.interceptors.add(interceptor);
	}
	/**
	 * The current namespace is used, so setNamespace must come first for it to be recorded.
	 */
	public void setActions(Map<String, Action> actions) {
		for (Map.Entry<String, Action> entry : actions.entrySet()) {
			String command = entry.getKey();
			Action action = entry.getValue();
			CommandConfig config = new CommandConfig(command, action);
			config.setNamespace(namespace);
			config.initialize();
			commands.put(command, config);
		}
		initialize();
	}
	
	/**
	 * Every executor interceptor is added to every config, including those from setCommands.
	 * Calling this again adds duplicates.
	 */
	public void initialize() {
	    if(interceptors.isEmpty())
	        return;
	    if(commands.isEmpty())
            return;
		for (Interceptor interceptor : interceptors)
			for (Map.Entry<String, CommandConfig> entry : commands.entrySet()) {
				CommandConfig config = entry.getValue();
				config.addInterceptor(interceptor);
			}
	}
	
	protected ConventionBeanLocator conventionBeanLocator = null;
	
	public ConventionBeanLocator getConventionBeanLocator() {
		if(conventionBeanLocator == null)
			conventionBeanLocator = defaultConventionBeanLocator();
		return conventionBeanLocator;
	}
	
	/**
	 * Throws, with the cause, when the class is missing or cannot be created. Nothing is cached
	 * then, so the lookup is retried on every call.
	 */
	private ConventionBeanLocator defaultConventionBeanLocator() {
        try{
            Class type = Class.forName("org.quademex.command.spring.SpringConventionBeanLocator");
            return (ConventionBeanLocator) type.newInstance();
        }catch(Throwable e){
            throw new RuntimeException("default ConventionBeanLocator not found!", e);
        }
	}
	
	public void setConventionBeanLocator(
			ConventionBeanLocator conventionBeanLocator) {
		this.conventionBeanLocator = conventionBeanLocator;
	}

	public void setActionNameFormat(String actionNameFormat){
		getConventionBeanLocator().setBeanNameFormat(actionNameFormat);
	}
	
	/**
	 * For example, namespace "user" gives the bean name format "user.%sAction". The call creates
	 * the default locator if none is set. A locator set afterwards replaces it and does not carry
	 * this format.
	 */
	public void setNamespace(String namespace) {
		this.namespace = namespace;
		this.setActionNameFormat(namespace + ".%sAction");
	}

	public String getNamespace() {
		return namespace;
	}

}
