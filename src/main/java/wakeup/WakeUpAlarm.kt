/*
 * Declares WakeUpAlarm, an empty class with no members or behaviour.
 */
package wakeup

class WakeUpAlarm
