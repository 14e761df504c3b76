package com.ralredex.ebike.activity

import android.app.Activity
import android.os.Bundle
import com.ralredex.ebike.databinding.ActivityHostPassGuideBinding

/** The one-time guide over the home screen that points at the pass entry; "got it" closes it. */
class HostPassGuideActivity : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = ActivityHostPassGuideBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.tvGot.setOnClickListener { finish() }
    }
}
