/*
 * Hosts the short-video recording screen by adding a ShortVideoRecordFragment to R.id.container
 * and passing it the launching intent's extras.
 */
package com.garlenia.jper.ui.camera

import com.garlenia.base.ui.BaseActivity
import com.garlenia.tweek.R

class CameraActivity : BaseActivity() {


    override fun getLayoutId(): Int = com.garlenia.jper.R.layout.activity_camera

    override fun init() {

        val transaction = supportFragmentManager.beginTransaction()
        transaction.add(R.id.container, ShortVideoRecordFragment().apply { arguments = intent.extras }).commit()

    }

}
