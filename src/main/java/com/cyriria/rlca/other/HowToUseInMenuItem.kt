package com.cyriria.rlca.other

import android.os.Bundle
import app.base.BaseActivity
import com.cyriria.rlca.R

/**
 * Shows how the app is used; opened from the main menu.
 */
class HowToUseInMenuItem : BaseActivity() {
    /**
     * Inherits from BaseActivity, so the help text shows in the language chosen from the menu.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.how_to_use)
    }
}
