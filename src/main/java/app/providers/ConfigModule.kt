/*
 * Supplies the app's Configuration, building a new one on every call.
 */
package app.providers

import configuration.Configuration

class ConfigModule {

    fun configuration(): Configuration = Configuration()
}
