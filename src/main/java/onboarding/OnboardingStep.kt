package onboarding

/** The pages of the onboarding, in the order OnboardingViewModel lists them. */
sealed class OnboardingStep {
    object LocationStep : OnboardingStep()
    object MotionStep : OnboardingStep()
    object NotificationStep : OnboardingStep()
    object ActivityRecognitionStep : OnboardingStep()
    object BackgroundLocationStep : OnboardingStep()
    object BluetoothStep : OnboardingStep()
    object BatteryStep : OnboardingStep()
    object PowerSaveStep : OnboardingStep()
    object BatteryOptimizationStep : OnboardingStep()
    object FinishStep : OnboardingStep()
}
