/*
 * Checks, under Robolectric, several helpers the app relies on: an Aztec barcode writer, an Rx
 * callback observer, a header reader over an okio buffer, a tint filter factory, a shake detector
 * fed hand-built sensor events, a sampled event logger wired to the SDK's app-events queue, and
 * Gson mapping of a theme reply. Each test builds its inputs by hand and checks only outputs. The
 * only shared state is the static fields that the logger test writes and then switches back off.
 */
package infra

import android.content.res.ColorStateList
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.drawable.ColorDrawable
import android.hardware.Sensor
import android.os.Bundle
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows
import app.analytics.SampledEventLogger
import app.sensor.ShakeDetector
import barcode.aztec.AztecBarcodeWriter
import com.facebook.FacebookSdk
import com.facebook.appevents.AppEventCollection
import com.facebook.appevents.AppEventQueue
import com.google.gson.Gson
import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import headers.HeadersReader
import io.reactivex.disposables.Disposables
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import okio.Buffer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.SensorEventBuilder
import org.robolectric.shadows.ShadowSensor
import rx.observer.CallbackObserver
import theme.ThemeResponse

@RunWith(RobolectricTestRunner::class)
class LibraryCopiesTest {

    @Test
    fun aztecWriterEncodesScaledAndRefusesOtherFormats() {
        val writer = AztecBarcodeWriter()
        // A 0 by 0 request yields the symbol at its natural size, one pixel per module, which the
        // next assert bounds to 15..40.
        val small = writer.encode("zipper", BarcodeFormat.AZTEC, 0, 0)
        // Asking for 200 by 150 pads and scales the symbol into exactly that size; the hint is
        // passed as a String here and as an Int below, and both must be accepted.
        val big = writer.encode("zipper", BarcodeFormat.AZTEC, 200, 150, mapOf(EncodeHintType.ERROR_CORRECTION to "50"))
        assertTrue(small.width in 15..40)
        assertEquals(200, big.width)
        assertEquals(150, big.height)
        // This is the integer scale that a 150-pixel height leaves for the unscaled symbol; an
        // unscaled height of 23, for example, gives 150 / 23 = 6.
        val scale = 150 / writer.encode("zipper", BarcodeFormat.AZTEC, 0, 0, mapOf(EncodeHintType.ERROR_CORRECTION to 50)).height
        val center = big.width / 2
        // Some module in the middle column is set, so the padded matrix really holds the symbol
        // around its centre.
        assertTrue((0 until big.height).any { big.get(center, it) })
        assertTrue(scale >= 1)
        try {
            // Only AZTEC is accepted; any other format must throw IllegalArgumentException, and
            // reaching the next line fails the test.
            writer.encode("zipper", BarcodeFormat.QR_CODE, 10, 10)
            throw AssertionError("QR_CODE accepted")
        } catch (expected: IllegalArgumentException) {
        }
    }

    @Test
    fun callbackObserverRoutesEventsAndEndsOnThrowingCallback() {
        val seen = mutableListOf<String>()
        val observer = CallbackObserver(
            Consumer<Any> { if (it == "bad") throw IllegalStateException("bad") else seen += "next:$it" },
            Consumer<Any> { seen += "error:${(it as Throwable).message}" },
            Action { seen += "complete" },
            Consumer<Any> { seen += "subscribe" })
        val upstream = Disposables.empty()
        observer.onSubscribe(upstream)
        observer.onNext("a")
        // The onNext callback throws here; the observer hands the exception to the error callback
        // and disposes the upstream, so the later "b" and completion are dropped.
        observer.onNext("bad")
        observer.onNext("b")
        observer.onComplete()
        assertEquals(listOf("subscribe", "next:a", "error:bad"), seen)
        assertTrue(upstream.isDisposed)
        assertTrue(observer.isDisposed)

        val done = mutableListOf<String>()
        val plain = CallbackObserver(Consumer<Any> { done += "$it" }, Consumer<Any> { done += "error" },
            Action { done += "complete" }, Consumer<Any> { })
        plain.onSubscribe(Disposables.empty())
        plain.onNext(1)
        plain.onComplete()
        // After onComplete the observer is terminated, so this error never reaches its callback.
        plain.onError(RuntimeException())
        assertEquals(listOf("1", "complete"), done)
    }

    @Test
    fun headersReaderStopsAtBlankLine() {
        val source = Buffer().writeUtf8("Content-Type: text/plain\r\nX-Zip: 1\r\n\r\nbody")
        val headers = HeadersReader(source).readHeaders()
        assertEquals(2, headers.size)
        assertEquals("text/plain", headers["Content-Type"])
        assertEquals("1", headers["X-Zip"])
        // readHeaders consumes exactly through the blank line and leaves the body bytes in the
        // buffer for the caller.
        assertEquals("body", source.readUtf8())
    }

    @Test
    fun tintFilterUsesTheColourOfTheDrawableState() {
        // The first entry matches pressed states, and the empty state set matches any state, so a
        // drawable that is not pressed gets the second colour, green.
        val colours = ColorStateList(arrayOf(intArrayOf(android.R.attr.state_pressed), intArrayOf()), intArrayOf(0xFFFF0000.toInt(), 0xFF00FF00.toInt()))
        val drawable = ColorDrawable()
        val filter = tint.TintHelper.createTintFilter(drawable, colours, PorterDuff.Mode.SRC_IN)
        // A fresh ColorDrawable is not pressed, so the filter carries the green fallback with the
        // given mode.
        assertEquals(PorterDuffColorFilter(0xFF00FF00.toInt(), PorterDuff.Mode.SRC_IN), filter)
        // With no blend mode, no filter is made.
        assertNull(tint.TintHelper.createTintFilter(drawable, colours, null))
    }

    @Test
    fun shakeDetectorFiresOnlyAboveThreshold() {
        var shakes = 0
        val detector = ShakeDetector()
        detector.setShakeListener(object : ShakeDetector.ShakeListener {
            override fun onShake() { shakes++ }
        })
        val sensor = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER)
        // This wraps three axis values in an accelerometer event and hands it to the detector
        // directly, with no sensor manager involved.
        fun read(vararg v: Float) = detector.onSensorChanged(SensorEventBuilder.newBuilder().setSensor(sensor).setValues(v).build())
        read(0f, 0f, 9.81f)
        // Magnitude sqrt(10² + 10² + 15²) = sqrt(425) ≈ 20.6 m/s², which must not count as a
        // shake.
        read(10f, 10f, 15f)
        assertEquals(0, shakes)
        // Magnitude sqrt(15² + 15² + 9.81²) ≈ 23.4 m/s² must fire exactly once, so the firing
        // point lies between the two readings.
        read(15f, 15f, 9.81f)
        assertEquals(1, shakes)
    }

    @Test
    fun sampledLoggerForwardsOnlyGpsEventsWhenSampled() {
        val context = RuntimeEnvironment.getApplication()
        FacebookSdk.setApplicationId("1234")
        FacebookSdk.setClientToken("test-token")
        // No Play services here: the SDK's advertising-id lookup must not wait for a binder.
        Shadows.shadowOf(context).declareActionUnbindable("com.google.android.gms.ads.identifier.service.START")
        @Suppress("DEPRECATION") FacebookSdk.sdkInitialize(context)
        FacebookSdk.setAutoLogAppEventsEnabled(true)
        val logger = SampledEventLogger(context)
        // The once-per-process draw is a static final: the test forces it on.
        val unsafe = sun.misc.Unsafe::class.java.getDeclaredField("theUnsafe").apply { isAccessible = true }.get(null) as sun.misc.Unsafe
        val sampled = SampledEventLogger::class.java.getDeclaredField("sampled")
        fun setSampled(on: Boolean) = unsafe.putBoolean(unsafe.staticFieldBase(sampled), unsafe.staticFieldOffset(sampled), on)
        // The SDK keeps pending events in this static collection, and reading it shows what the
        // logger forwarded.
        val queue = AppEventQueue::class.java.getDeclaredField("appEventCollection").apply { isAccessible = true }
        val names = mutableListOf<String>()
        // This adds the name of every pending event in every bucket; names may collect repeats
        // across calls, which the membership checks below tolerate.
        fun drain() = (queue.get(null) as AppEventCollection).let { c -> c.keySet().forEach { k -> c[k]?.eventsToPersist?.forEach { names += it.name } } }
        setSampled(true)
        // An upper-case name must be dropped even while sampled, as the last assert shows.
        logger.logEvent("GPS_fix", Bundle())
        logger.logEvent(null, null)
        logger.logEvent("gps_fix", Bundle())
        val until = System.currentTimeMillis() + 5000
        // Events reach the collection asynchronously, so the test polls every 20 ms for up to 5 s
        // until the lower-case event appears.
        while ("gps_fix" !in names && System.currentTimeMillis() < until) { Thread.sleep(20); drain() }
        assertTrue("gps_fix" in names)
        assertFalse("GPS_fix" in names)
        // This switches sampling off so later tests in the same process see no forwarding.
        setSampled(false)
    }

    @Test
    fun gsonParsesThemeReply() {
        // The keys use the reply's own spelling, such as Cat_Name, themes and isNewRealise, while
        // the class exposes catName, themeArrayList and newRealise, so each mapping is checked
        // once.
        val json = """{"status":"1","bundle_path":"http://h/b/","thumb_small_path":"http://h/s/","thumb_big_path":"http://h/l/",
            "data":[{"Cat_Name":"Love","themes":[{"Is_Preimum":"1","GameobjectName":"heart","Theme_Bundle":"heart.zip","Thumnail_Small":"heart.png","isNewRealise":true}]},
                    {"Cat_Name":"Sky","themes":[]}]}"""
        val reply = Gson().fromJson(json, ThemeResponse::class.java)
        assertEquals("http://h/b/", reply.bundlePath)
        assertEquals("http://h/s/", reply.thumbSmallPath)
        assertEquals("http://h/l/", reply.thumbBigPath)
        assertEquals(listOf("Love", "Sky"), reply.data.map { it.catName })
        val theme = reply.data[0].themeArrayList.single()
        assertEquals("1", theme.isPreimum)
        assertEquals("heart", theme.gameObjectName)
        assertEquals("heart.zip", theme.themeBundle)
        assertEquals("heart.png", theme.thumnailSmall)
        assertTrue(theme.newRealise)
        assertTrue(reply.toString().contains("status=1"))
    }
}
