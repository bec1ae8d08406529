/*
 * Declares UploadClient as an empty class holding no state or logic.
 */
package clients

class UploadClient
