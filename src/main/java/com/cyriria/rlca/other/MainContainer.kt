/*
 * Hosts a tabbed screen of three pages, an options menu with info dialogs, language switching and
 * a request for storage permissions. onCreate builds the one shared Dialog, fills the pager
 * adapter, links the tabs and toolbar, and then calls openGallery. Menu choices reuse that dialog
 * by swapping its layout, and ButtonClickListener either closes it or opens the store link.
 * Permission results go to EasyPermissions, which calls back into openGallery or
 * onPermissionsDenied.
 */
package com.cyriria.rlca.other

import android.Manifest
import android.app.Dialog
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.Window
import android.widget.Button
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.cyriria.rlca.R.id as ViewIds
import app.shapes.ShapeMenuFragment
import app.base.BaseActivity
import app.calc.main.base.ScreenPagerAdapter
import app.gallery.LengthNavFragment
import app.shapes.ui.ShapeNavFragment
import com.cyriria.rlca.R
import pub.devrel.easypermissions.AfterPermissionGranted
import pub.devrel.easypermissions.AppSettingsDialog
import pub.devrel.easypermissions.EasyPermissions
import java.util.Locale

class MainContainer : BaseActivity(), EasyPermissions.PermissionCallbacks {
    var viewCache = hashMapOf<Int, View>()
    /**
     * The first lookup of an id stores the view from findViewById, and later calls return the
     * stored view. If a stored view is not a T, the safe cast yields null, so the view is looked
     * up again and the entry is replaced.
     */
    fun <T: View> getCachedView(id: Int): T {
        return viewCache[id] as? T ?: run {
            val view = findViewById<View>(id)
            viewCache[id] = view
            view as T
        }
    }
    /**
     * EasyPermissions calls this again once every permission asked for under code 7 is granted, so
     * that code must match the one passed to requestPermissions below. When both permissions are
     * already held, the method does nothing.
     */
    @AfterPermissionGranted(7)
    private fun openGallery() {
        val galleryPermissions =
            arrayOf(
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE
            )
        if (!EasyPermissions.hasPermissions(this, *galleryPermissions)) {
            // Ask for the storage permissions
            EasyPermissions.requestPermissions(
                this,
                getString(R.string.weneedper),
                7,
                *galleryPermissions
            )

        }
    }

    override fun onPermissionsGranted(requestCode: Int, perms: List<String>) {
    }

    override fun onPermissionsDenied(requestCode: Int, perms: List<String>) {
        // Only permanently denied permissions (do not ask again) lead to the settings dialog; an
        // ordinary denial is ignored.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            AppSettingsDialog.Builder(this).build().show()
        }
    }
    // Click handler shared by the buttons of the menu dialogs
    fun ButtonClickListener(owner : Any) : View.OnClickListener {
        // The owner is cast to MainContainer, so passing any other object throws
        // ClassCastException. Any view id other than the four below throws, so this listener must
        // only be set on those views.
        return  View.OnClickListener { view ->
            when(view.id) {
                R.id.rate_our_app -> {
                val browserIntent =
                    Intent("android.intent.action.VIEW",Uri.parse(getString(R.string.how_they_find_me)))
                (owner as MainContainer).startActivity(browserIntent)
            }
                // The ok and close buttons all dismiss the one shared dialog, whichever layout it
                // is showing.
                R.id.txtok -> (owner as MainContainer).dialog.dismiss()
                R.id.txtclose -> (owner as MainContainer).dialog.dismiss()
                R.id.txtok_us -> (owner as MainContainer).dialog.dismiss()
                else -> {
                    throw NullPointerException()
                }
            }

        }
    }
    // Declare Dialog
    lateinit var dialog : Dialog

    /**
     * Returns true for every item, unhandled ones included, so they all count as consumed.
     */
    override fun onOptionsItemSelected(item:MenuItem) : Boolean {

        when(item.itemId) {

            R.id.how_to_Use_App -> {
                val intent = Intent(this, HowToUseInMenuItem::class.java)
                startActivity(intent)
            }

            R.id.Share -> {

                val shareIntent = Intent()
                shareIntent.action = Intent.ACTION_SEND
                shareIntent.putExtra(
                    Intent.EXTRA_TEXT,
                    "Get Real Length Calculator from Google Play. Check it out -\n" + getString(R.string.how_they_find_me)
                )
                shareIntent.type = "text/plain"
                //  activity to be opened
                startActivity(Intent.createChooser(shareIntent, getString(R.string.share_va)))
            }
            // The dialog is shared, so setContentView replaces whatever layout it showed before.
            // The findViewById calls must come after it. Because the dialog is not cancelable,
            // only the buttons given listeners can close it.
            R.id.RateUs -> {
                // set the layout, then the listeners, then show the dialog
                dialog.setContentView(R.layout.pupup_rate)

                val txtclose = dialog.findViewById(R.id.txtclose) as TextView
                val btn22 = dialog.findViewById(R.id.rate_our_app) as Button
                btn22.setOnClickListener(ButtonClickListener(this))
                txtclose.setOnClickListener(ButtonClickListener(this))

                dialog.setCancelable(false)
                dialog.show()
            }
            // Each language item builds a Locale from a language code alone, with no country, and
            // passes it to changeLocale.
            R.id.ar -> {
                val locale = Locale("ar")
                changeLocale(locale)
            }
            R.id.fr -> {
                val locale = Locale("fr")
                changeLocale(locale)
            }



            R.id.en -> {
                val locale = Locale.ENGLISH
                changeLocale(locale)
            }

            R.id.pt -> {
                val locale = Locale("pt")
                changeLocale(locale)
            }
            R.id.es -> {
                val locale = Locale("es")
                changeLocale(locale)
            }
            R.id.About -> {
                // view then intialize view
                dialog.setContentView(R.layout.pupup_about_us)

                val txtok2 = dialog.findViewById(R.id.txtok_us) as TextView
                txtok2.setOnClickListener(ButtonClickListener(this))
                dialog.setCancelable(false)
                dialog.show()
            }
            R.id.Appinfo -> {

                // view then intialize view then show then show dialog
                dialog.setContentView(R.layout.pupup_app_info)
                // The cast fails with an exception if the layout lacks a TextView with this id.
                val txtok = dialog.findViewById(R.id.txtok) as TextView
                // Before show
                dialog.setCancelable(false)
                // how to set listener
                txtok.setOnClickListener(ButtonClickListener(this))

                dialog.show()
            }


        }
        return true
    }








override fun onRequestPermissionsResult(
    requestCode: Int,
    permissions: Array<String>,
    grantResults: IntArray
) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    // Forward results to EasyPermissions
    EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this)
}
    override fun onCreate(savedInstanceState: Bundle?){
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main_container)
        val storageDirectory = getExternalFilesDir(null)


        // The dialog must be created here, before any menu item can be chosen, or reading the
        // lateinit field throws. FEATURE_NO_TITLE has to be requested before the dialog gets
        // content.
        dialog = Dialog(this)
        // No title for dialog

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)

        // instance of adapter
        val adapter = ScreenPagerAdapter(supportFragmentManager)


        // The pages are added in this order, Length, Perimeter and then Area, each with its title
        // from a string resource.
        adapter.addFragment(
            LengthNavFragment(),
            getString(R.string.Length)
        )

        adapter.addFragment(
            ShapeNavFragment(),
            getString(R.string.Perimeter)
        )


        adapter.addFragment(
            ShapeMenuFragment(),
            getString(R.string.Area)
        )

        // view Pager Must Initalze View

        getCachedView<ViewPager>(ViewIds.viewpager_Whats).adapter = adapter

        // Set up the tab layout with the view pager

        getCachedView<com.google.android.material.tabs.TabLayout>(ViewIds.tablayout_whats).setupWithViewPager(getCachedView(ViewIds.viewpager_Whats))
        // The toolbar gets its title and is then set as the action bar, which is what makes
        // onCreateOptionsMenu place the menu on it.
        val toolbar= getCachedView<androidx.appcompat.widget.Toolbar>(ViewIds.toolbar)
        toolbar.title = getString(R.string.app_name)
        setSupportActionBar(getCachedView(ViewIds.toolbar))
//gallery
        openGallery()

    }
    /**
     * Returning true makes the inflated menu show.
     */
    override fun onCreateOptionsMenu(menu: Menu):Boolean {
        menuInflater.inflate(R.menu.menu, menu)
        return true
    }
}
