package org.quademex.command.spring;

import org.quademex.command.ConventionBeanLocator;
import org.springframework.beans.BeansException;
import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;

/**
 * Finds action beans in the Spring context. Declare it as a bean so it receives the context; the
 * context is kept statically, so the instance CommandExecutor creates for itself finds the beans too.
 */
public class SpringConventionBeanLocator implements ConventionBeanLocator, ApplicationContextAware {
	private static ApplicationContext applicationContext;
	private String beanNameFormat = "%sAction";

	@Override
	public Object getBean(String command) {
		String beanName = String.format(beanNameFormat, command);
		if (applicationContext != null && applicationContext.containsBean(beanName))
			return applicationContext.getBean(beanName);
		return null;
	}

	@Override
	public void setBeanNameFormat(String beanNameFormat) {
		this.beanNameFormat = beanNameFormat;
	}

	@Override
	public void setApplicationContext(ApplicationContext context) throws BeansException {
		applicationContext = context;
	}
}
