package app.providers;

import android.hardware.SensorManager;

import processing.EventProcessor;
import downsampling.EventDownsampling;
import time.TimeController;

import javax.inject.Provider;

import dagger.internal.Preconditions;
import tracker.sensor.AccelerationSensorListener;

/**
 * Builds an AccelerationSensorListener through NetworkModule from a SensorManager, an
 * EventDownsampling, an EventProcessor and a TimeController.
 */
public final class SensorListenerFactory implements Provider {

    private final NetworkModule module;
    private final Provider<SensorManager> sensorManagerProvider;
    private final Provider<EventDownsampling> eventProvider;
    private final Provider<EventProcessor> clockProvider;
    private final Provider<TimeController> loggerProvider;

    public SensorListenerFactory(NetworkModule networkModule, Provider<SensorManager> provider, Provider<EventDownsampling> provider2, Provider<EventProcessor> provider3, Provider<TimeController> provider4) {
        this.module = networkModule;
        this.sensorManagerProvider = provider;
        this.eventProvider = provider2;
        this.clockProvider = provider3;
        this.loggerProvider = provider4;
    }

    /**
     * The parameters event, clock and logger carry the EventDownsampling, EventProcessor and
     * TimeController, in the order networkModule.accelerationSensorListener expects.
     */
    public static AccelerationSensorListener provide(NetworkModule networkModule, SensorManager sensorManager, EventDownsampling event, EventProcessor clock, TimeController logger) {
        return Preconditions.checkNotNullFromProvides(networkModule.accelerationSensorListener(sensorManager, event, clock, logger));
    }

    public static SensorListenerFactory create(NetworkModule networkModule, Provider<SensorManager> provider, Provider<EventDownsampling> provider2, Provider<EventProcessor> provider3, Provider<TimeController> provider4) {
        return new SensorListenerFactory(networkModule, provider, provider2, provider3, provider4);
    }

    @Override
    public AccelerationSensorListener get() {
        // All four providers are queried before the module call. A null listener throws
        // NullPointerException.
        return provide(this.module, this.sensorManagerProvider.get(), this.eventProvider.get(), this.clockProvider.get(), this.loggerProvider.get());
    }
}
