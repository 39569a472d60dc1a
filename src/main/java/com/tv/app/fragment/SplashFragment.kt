/*
 * Shows a splash screen that animates the logo and a second image, then replaces itself with
 * ContentFragment in the main container. The binding is created in onCreateView and used in
 * onViewCreated. The delayed switch is posted on a main-looper handler.
 */
package com.tv.app.fragment

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils

import androidx.fragment.app.Fragment

import com.tv.app.R
import com.tv.app.databinding.FragmentSplashBinding

class SplashFragment : Fragment() {

    private lateinit var binding: FragmentSplashBinding
    private val handler = Handler(Looper.getMainLooper())

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentSplashBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val animObjLogo: Animation =
            AnimationUtils.loadAnimation(requireContext(), R.anim.slide_up)
        // The logo runs from 600 to 2100 ms, and the text from 2000 to 4500 ms, so the text is
        // still animating when the switch fires.
        animObjLogo.duration = 1500
        animObjLogo.startOffset = 600
        binding.ivSplashIcon.startAnimation(animObjLogo)

        val animObjText: Animation =
            AnimationUtils.loadAnimation(requireContext(), R.anim.anim_text)
        animObjText.duration = 2500
        animObjText.startOffset = 2000
        binding.ivTrendyIcon.startAnimation(animObjText)
        // The switch to ContentFragment happens at 3800 ms.
        handler.postDelayed({
            // A recreated splash switches too, since the old one's callback went with its view.
            // The switch also runs when the screen was sent away meanwhile, with its state saved.
            if (isAdded) {
                requireActivity().supportFragmentManager.beginTransaction()
                    .replace(R.id.flMainContainer, ContentFragment())
                    .commitNowAllowingStateLoss()
            }
        }, 3800)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Passing null removes every pending callback on this handler, including the delayed
        // switch.
        handler.removeCallbacksAndMessages(null)
    }

}
