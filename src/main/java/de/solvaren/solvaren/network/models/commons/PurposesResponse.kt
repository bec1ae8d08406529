/*
 * Holds the list of purposes that the API returns for the purposes request.
 */
package de.solvaren.solvaren.network.models.commons

class PurposesResponse(val purposes: List<Purpose>)
