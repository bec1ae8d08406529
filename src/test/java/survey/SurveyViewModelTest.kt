package survey

import api.TrackerApi
import app.device.BuildInfo
import de.solvaren.solvaren.network.models.survey.Survey
import no.toi.spor.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import repository.SurveyRepository
import solvaren.SolvaRenProxy
import java.lang.reflect.Proxy

@RunWith(RobolectricTestRunner::class)
class SurveyViewModelTest {

    private val application = RuntimeEnvironment.getApplication()

    /** An API whose survey call answers [survey] at once. */
    private fun api(survey: Survey) = Proxy.newProxyInstance(
        TrackerApi::class.java.classLoader, arrayOf(TrackerApi::class.java)
    ) { _, method, _ ->
        if (method.name == "getSurvey") survey else throw UnsupportedOperationException(method.name)
    } as TrackerApi

    private fun viewModel(survey: Survey) =
        SurveyViewModel(SurveyRepository(api(survey)), BuildInfo(application, SolvaRenProxy(application)))

    @Test
    fun aSurveyWithAUrlIsShown() {
        val viewModel = viewModel(Survey("https://example.org/survey"))

        viewModel.fetchSurvey()

        assertEquals("https://example.org/survey", viewModel.getSurveyLiveData().value?.url)
        assertNull(viewModel.getErrorLiveData().value)
    }

    @Test
    fun anEmptyUrlIsAnErrorInsteadOfAPage() {
        val viewModel = viewModel(Survey(""))

        viewModel.fetchSurvey()

        assertEquals(R.string.error_empty_url, viewModel.getErrorLiveData().value?.messageId)
        assertNull(viewModel.getSurveyLiveData().value)
        assertEquals(false, viewModel.getLoadingLiveData().value)
    }
}
