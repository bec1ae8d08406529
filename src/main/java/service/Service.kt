/*
 * Declares an empty class with no members, state or behaviour.
 */
package service

class Service
