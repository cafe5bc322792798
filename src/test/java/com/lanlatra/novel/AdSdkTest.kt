/*
 * Plain JUnit tests of two ad library pieces: the load callback dispatcher and the template
 * provider.
 */
package com.lanlatra.novel

import com.bytedance.sdk.openadsdk.api.proxy.listener.load.LoadListener
import com.bytedance.sdk.openadsdk.core.component.dispatch.LoadCallbackDispatcher
import com.bytedance.sdk.openadsdk.core.ugeno.template.templates.TemplateProvider
import com.bytedance.sdk.openadsdk.model.ad.data.AdModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test

class AdSdkTest {

    /**
     * Records every callback in order: the ad list itself on success, and "code msg" on error.
     */
    private class Recorder : LoadListener {
        val events = mutableListOf<Any>()
        override fun onAdLoaded(ads: List<AdModel>) {
            events.add(ads)
        }

        override fun onError(code: Int, msg: String) {
            events.add("$code $msg")
        }
    }

    @Test
    fun dispatcherHandsResultAndErrorToListenerAndDropsThemWithoutOne() {
        val dispatcher = LoadCallbackDispatcher.getInstance()
        val recorder = Recorder()
        val ads = listOf(AdModel())
        dispatcher.dispatchSuccess(recorder, ads)
        dispatcher.dispatchError(recorder, 3, "no fill")
        // With a null listener, both calls are dropped without throwing, so only the first two
        // events are recorded.
        dispatcher.dispatchSuccess(null, ads)
        dispatcher.dispatchError(null, 4, "lost")
        assertEquals(2, recorder.events.size)
        assertSame(ads, recorder.events[0])
        assertEquals("3 no fill", recorder.events[1])
        assertEquals(6, dispatcher.type)
    }

    @Test
    fun templatesCountThroughTheArraysThenFallBackToTheTypeTemplates() {
        val provider = TemplateProvider()
        // The index counts through the arrays in turn: 5 is the last main template, 6 the first ad
        // template and 12 the second live template, so the ad array covers 6 to 10.
        assertSame(TemplateProvider.mainTemplates[5], provider.getTemplate(AdModel(), 0, 5))
        assertSame(TemplateProvider.adTemplates[0], provider.getTemplate(null, 0, 6))
        assertSame(TemplateProvider.liveTemplates[1], provider.getTemplate(null, 0, 12))
        // Indices past the arrays and negative ones get the same fallback, while 15 gets something
        // else.
        val fallback = provider.getTemplate(null, 0, 99)
        assertTrue(fallback.contains("sdk_version: \"2.0.0\""))
        assertEquals(fallback, provider.getTemplate(null, 0, -1))
        assertTrue(fallback != provider.getTemplate(null, 0, 15))
    }
}
