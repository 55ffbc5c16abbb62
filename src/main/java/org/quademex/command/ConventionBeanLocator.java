package org.quademex.command;

/**
 * Finds a command's action bean by a name built from the command.
 */
public interface ConventionBeanLocator {

	/**
	 * @return the bean named by the format for this command, or null when there is none
	 */
	Object getBean(String command);

	void setBeanNameFormat(String beanNameFormat);

}
