/*
 * Holds the list of modes that the API returns for the modes request.
 */
package de.solvaren.solvaren.network.models.commons

class ModesResponse(val modes: List<Mode>)
