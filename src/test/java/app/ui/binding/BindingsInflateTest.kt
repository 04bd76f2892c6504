/*
 * Runs one test per binding class, named after the class. Classes paired with 0 are made through
 * their static inflate(LayoutInflater, ViewGroup, boolean). The others inflate their paired layout
 * and go through their static bind(View). Both methods are found by reflection. Every public field
 * of the result, nested bindings included, must then be non-null.
 */
package app.ui.binding

import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.viewbinding.ViewBinding
import com.ixreza.zipperlockscreen.lockscreenwallpaper.hdwallpaper.R
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.ParameterizedRobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * Every binding inflates its layout (or binds the layout its callers inflate) and finds every
 * view: a missing or mistyped view would throw. Its root is the inflated root.
 */
@RunWith(ParameterizedRobolectricTestRunner::class)
class BindingsInflateTest(private val binding: Class<out ViewBinding>, private val layout: Int) {

    /**
     * Each parameter array becomes the constructor's binding class and layout id, where 0 means go
     * through inflate.
     */
    companion object {
        @JvmStatic
        @ParameterizedRobolectricTestRunner.Parameters(name = "{0}")
        fun bindings(): List<Array<Any>> = listOf(
            ActionListBinding::class.java, AltHomeScreenBinding::class.java,
            ButtonPanelBinding::class.java, ButtonRecyclerBinding::class.java,
            CardImageTextBinding::class.java, CardListBinding::class.java, CardPairBinding::class.java,
            ConfirmListBinding::class.java, ConstraintHeaderBinding::class.java,
            DetailPageBinding::class.java, DialogActionsBinding::class.java,
            DialogItemBinding::class.java, EmptyStateBinding::class.java, FormLayoutBinding::class.java,
            FrameImageBinding::class.java, HeaderLayoutBinding::class.java,
            HomeScreenBinding::class.java, HomeScreenBinding2::class.java,
            ListFragmentBinding::class.java, ListScreenBinding::class.java,
            LottieListBinding::class.java, MainScreenBinding::class.java,
            PagerLayoutBinding::class.java, PinEntryBinding::class.java, PinViewBinding::class.java,
            PlayerControlsBinding::class.java, RecyclerLayoutBinding::class.java,
            RecyclerListBinding::class.java, RecyclerPanelBinding::class.java,
            RoundedCardBinding::class.java, SearchBinding::class.java, SearchHeaderBinding::class.java,
            SeekBarRowBinding::class.java, SettingsLayoutBinding::class.java, TabsBinding::class.java,
            ToolbarItemBinding::class.java, WallpaperDetailBinding::class.java,
            ItemFolderBinding::class.java, ItemThumbnailBinding::class.java,
            PermissionSheetBinding::class.java, ChangePasswordBinding::class.java,
            ApplyPreviewBinding::class.java
        ).map { arrayOf<Any>(it, 0) } + listOf(
            // Bindings without inflate: callers inflate (or include) these layouts and bind them.
            ButtonOnlyBinding::class.java to R.layout.button_only,
            PreviewItemBinding::class.java to R.layout.preview_item,
            RoundedCardItemBinding::class.java to R.layout.rounded_card_item,
            RoundedImageOverlayBinding::class.java to R.layout.rounded_image_overlay,
            ShimmerPlaceholderBinding::class.java to R.layout.shimmer_placeholder,
            HeaderBinding::class.java to R.layout.header,
            ControlsBinding::class.java to R.layout.controls,
            FooterBinding::class.java to R.layout.footer,
            KeypadBinding::class.java to R.layout.keypad,
            TabItemBinding::class.java to R.layout.tab_item,
            PermissionSheetHeaderBinding::class.java to R.layout.permission_sheet_header,
            ApplyActionBarBinding::class.java to R.layout.apply_action_bar
        ).map { arrayOf<Any>(it.first, it.second) }
    }

    @Test
    fun inflatesAndBindsEveryView() {
        // The app theme is applied so that theme attributes in the layouts resolve during
        // inflation.
        val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme)
        val inflater = LayoutInflater.from(context)
        // A real parent gives the inflated root layout params and lets the inflate branch check
        // that the root became its first child.
        val parent = FrameLayout(context)
        val result: ViewBinding
        if (layout == 0) {
            // attachToParent = true also checks that the root is added to the parent.
            result = binding.getMethod(
                "inflate", LayoutInflater::class.java, ViewGroup::class.java, Boolean::class.javaPrimitiveType
            ).invoke(null, inflater, parent, true) as ViewBinding
            // With attach set to true, the binding's root has to be the view added to the parent;
            // any other view fails here.
            assertSame(parent.getChildAt(0), result.root)
        } else {
            val root = inflater.inflate(layout, parent, false)
            // bind is static like inflate, so invoke gets a null receiver; the root passed in must
            // come back as the binding's root.
            result = binding.getMethod("bind", View::class.java).invoke(null, root) as ViewBinding
            assertSame(root, result.root)
        }
        assertFieldsSet(result)
    }

    private fun assertFieldsSet(result: ViewBinding) {
        // fields returns public fields only, inherited ones included; the root comes from a
        // method, so the assertSame checks above cover it.
        for (field in result.javaClass.fields) {
            val value = field.get(result)
            // The field's name is the failure message, so a missing view is named in the report.
            assertNotNull(field.name, value)
            // A nested binding, as an include produces, is checked the same way.
            if (value is ViewBinding) assertFieldsSet(value)
        }
    }
}
