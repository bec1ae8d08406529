package repository

/** Facts about the device for the API. Only the DI component names it so far. */
class DeviceInfoProvider
