/*
 * Declares Configuration as an empty class without any state or behaviour.
 */
package configuration

class Configuration
