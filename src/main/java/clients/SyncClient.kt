/*
 * Declares SyncClient, an empty class without members or behaviour.
 */
package clients

class SyncClient
