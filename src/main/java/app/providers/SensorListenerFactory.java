/*
 * Builds an AccelerationSensorListener through NetworkModule.accelerationSensorListener from four
 * dependencies: a SensorManager, an EventDownsampling, an EventProcessor and a TimeController.
 * Each is held as a Provider and resolved only when get() runs. The static provide takes
 * already-resolved values, and the not-null check makes a null from the module throw at lookup.
 * Nothing is cached, so each get() resolves all four providers and calls the module again.
 */
package app.providers;

import android.hardware.SensorManager;

import processing.EventProcessor;
import downsampling.EventDownsampling;
import time.TimeController;

import javax.inject.Provider;

import dagger.internal.Preconditions;
import tracker.sensor.AccelerationSensorListener;

public final class SensorListenerFactory implements Provider {

    private final NetworkModule module;
    private final Provider<SensorManager> sensorManagerProvider;
    private final Provider<EventDownsampling> eventDownsamplingProvider;
    private final Provider<EventProcessor> eventProcessorProvider;
    private final Provider<TimeController> timeControllerProvider;

    public SensorListenerFactory(NetworkModule networkModule, Provider<SensorManager> provider, Provider<EventDownsampling> provider2, Provider<EventProcessor> provider3, Provider<TimeController> provider4) {
        this.module = networkModule;
        this.sensorManagerProvider = provider;
        this.eventDownsamplingProvider = provider2;
        this.eventProcessorProvider = provider3;
        this.timeControllerProvider = provider4;
    }

    public static AccelerationSensorListener provide(NetworkModule networkModule, SensorManager sensorManager, EventDownsampling eventDownsampling, EventProcessor eventProcessor, TimeController timeController) {
        return Preconditions.checkNotNullFromProvides(networkModule.accelerationSensorListener(sensorManager, eventDownsampling, eventProcessor, timeController));
    }

    public static SensorListenerFactory create(NetworkModule networkModule, Provider<SensorManager> provider, Provider<EventDownsampling> provider2, Provider<EventProcessor> provider3, Provider<TimeController> provider4) {
        return new SensorListenerFactory(networkModule, provider, provider2, provider3, provider4);
    }

    @Override
    public AccelerationSensorListener get() {
        // Java evaluates these arguments left to right, so the sensor manager is resolved first
        // and the time controller last. If any provider throws, the later ones are not asked and
        // the module is not called.
        return provide(this.module, this.sensorManagerProvider.get(), this.eventDownsamplingProvider.get(), this.eventProcessorProvider.get(), this.timeControllerProvider.get());
    }
}
