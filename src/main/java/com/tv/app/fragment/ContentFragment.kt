/*
 * Runs a signage screen. It asks the view model for this device's data: an unverified device shows
 * its device code, and a verified one plays its list of compositions, starting from the last
 * entry. A composition is either one media item in zone one or a layout of one to three zones.
 * Each zone holds a working list and a main copy; the working list is played from its end, one
 * item per countdown, and refilled from the main copy once it is empty. An end-time timer moves to
 * the next composition, and an empty list falls back to the default composition. The ExoPlayers
 * are released on pause or stop and rebuilt on resume, and videos stream through one disk cache.
 */
package com.tv.app.fragment

import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Bundle
import android.os.CountDownTimer
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.common.util.Util
import androidx.media3.database.StandaloneDatabaseProvider
import androidx.media3.datasource.DataSource
import androidx.media3.datasource.DefaultDataSource
import androidx.media3.datasource.DefaultHttpDataSource
import androidx.media3.datasource.FileDataSource
import androidx.media3.datasource.cache.Cache
import androidx.media3.datasource.cache.CacheDataSink
import androidx.media3.datasource.cache.CacheDataSource
import androidx.media3.datasource.cache.NoOpCacheEvictor
import androidx.media3.datasource.cache.SimpleCache
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.source.MediaSource
import androidx.media3.exoplayer.source.ProgressiveMediaSource
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector
import androidx.media3.ui.AspectRatioFrameLayout
import androidx.media3.ui.PlayerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.options.IFramePlayerOptions
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView
import com.tv.app.R
import com.tv.app.Utils.GeneralFunction
import com.tv.app.Utils.InternetStrengthChecker
import com.tv.app.databinding.FragmentContentBinding
import com.tv.app.repository.model.Composition
import com.tv.app.repository.model.CompositionMedia
import com.tv.app.repository.model.ZoneContent
import com.tv.app.repository.networkRequest.MyCustomLoader
import com.tv.app.repository.viewModel.ContentViewModel
import java.io.File
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import com.bumptech.glide.load.DataSource as GlideDataSource

/**
 * Receives signal-strength changes through the static InternetStrengthChecker.listener, which
 * onViewCreated points at this instance.
 */
class ContentFragment : Fragment(), InternetStrengthChecker.InternetStrengthChangeListener {
    private lateinit var binding: FragmentContentBinding
    /**
     * Scoped to this fragment through ViewModelProvider(this), so the view model lives as long as
     * the fragment, not its view.
     */
    private val mContentViewModel: ContentViewModel by lazy { ViewModelProvider(this)[ContentViewModel::class.java] }
    /**
     * Built on first use from the context the fragment has at that moment.
     */
    private val mMyCustomLoader by lazy { MyCustomLoader(context) }
    private lateinit var internetStrengthChecker: InternetStrengthChecker

    /**
     * The trailing 'Z' is a quoted literal, not a zone pattern, so end times are read in the
     * formatter's default time zone, which is the device's.
     */
    private val dateFormat: SimpleDateFormat by lazy {
        SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.getDefault())
    }

    /**
     * Zone one's video player, also used by showContent. All three players are set to null by
     * releasePlayer and rebuilt together in onResume.
     */
    private var playerOne: ExoPlayer? = null
    /**
     * Plays zone three's videos, and the second zone's videos when the layout has two zones.
     */
    private var playerThree: ExoPlayer? = null
    private var playerTwo: ExoPlayer? = null

    /** The players that already carry the loop listener, so each gets it once. */
    private val loopingPlayers = mutableSetOf<ExoPlayer>()

    /**
     * releasePlayer copies this from each player in turn before releasing it, so it ends up
     * holding playerThree's flag.
     */
    private var playWhenReady = true

    /**
     * Each stays null until its view's onReady fires. Until then, playYoutube on that zone does
     * nothing because of the safe calls.
     */
    private var youtubePlayerOne: YouTubePlayer? = null
    private var youtubePlayerTwo: YouTubePlayer? = null
    private var youtubePlayerThree: YouTubePlayer? = null

    /**
     * The working composition list. The composition timer removes its last entry each time one
     * ends.
     */
    private var mCompositionList = mutableListOf<Composition>()
    /**
     * The untouched copy, which is read only when fresh device data arrives.
     */
    private var mCompositionMainList = mutableListOf<Composition>()

    /**
     * Zone one's working list, played from its end. initTimeDifferenceOneZone removes one item per
     * finished timer.
     */
    private var mFirstZoneList = mutableListOf<ZoneContent>()
    /**
     * Copied back into mFirstZoneList when that list runs empty. The second and third pairs below
     * work the same way.
     */
    private var mFirstZoneMainList = mutableListOf<ZoneContent>()
    private var mSecondZoneList = mutableListOf<ZoneContent>()
    private var mSecondZoneMainList = mutableListOf<ZoneContent>()
    private var mThirdZoneList = mutableListOf<ZoneContent>()
    private var mThirdZoneMainList = mutableListOf<ZoneContent>()

    /**
     * Shown when the composition list is empty. Its media title is also zone one's fallback image.
     */
    private var mDefaultMedia = Composition()
    /**
     * The zone count of the current composition. updateUi draws only 1, 2 or 3, and a value of 2
     * makes zone three's timer advance the second zone's list.
     */
    private var mZoneType = 0

    /**
     * Each timer is cancelled before it is replaced, and stopPlayer cancels all four.
     */
    private var timerComposition: CountDownTimer? = null
    private var timerZoneOne: CountDownTimer? = null
    private var timerZoneTwo: CountDownTimer? = null
    private var timerZoneThree: CountDownTimer? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment adds the returned root itself.
        binding = FragmentContentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The checker is started before this fragment is set as the static listener on the next
        // line.
        internetStrengthChecker = InternetStrengthChecker(this)
        internetStrengthChecker.start()
        InternetStrengthChecker.listener = this
        // One track selector is shared by all three players and caps the chosen video tracks at SD
        // size.
        val trackSelector = DefaultTrackSelector(requireContext()).apply {
            setParameters(buildUponParameters().setMaxVideoSizeSd())
        }

        playerOne = ExoPlayer.Builder(requireContext()).setTrackSelector(trackSelector).build()
        playerTwo = ExoPlayer.Builder(requireContext()).setTrackSelector(trackSelector).build()
        playerThree = ExoPlayer.Builder(requireContext()).setTrackSelector(trackSelector).build()


        // The third player's onReady issues the first device-code request, so content first
        // arrives only after that view is ready.
        initializeYoutubePlayerOne(binding.threeZone.youtubeZoneOne)
        initializeYoutubePlayerTwo(binding.threeZone.youtubeZoneTwo)
        initializeYoutubePlayerThree(binding.threeZone.youtubeZoneThree)

        // The observers are registered before the chat socket is opened.
        initObserver()
        mContentViewModel.setUpChatSocket()
    }

    private fun initObserver() {
        // Shows or hides the progress dialog following the view model's loader flag.
        mContentViewModel.isShowLoader.observe(viewLifecycleOwner) {
            if (it) {
                mMyCustomLoader.showProgressDialog()
            } else {
                mMyCustomLoader.dismissProgressDialog()
            }
        }

        // Prefers the error's text. It falls back to the string resource id, and shows nothing if
        // both are null.
        mContentViewModel.retrofitErrorMessage.observe(viewLifecycleOwner) {
            it.message?.let { it1 ->
                Toast.makeText(requireContext(), it1, Toast.LENGTH_LONG).show()
            } ?: kotlin.run {
                it.resId?.let { it1 ->
                    Toast.makeText(requireContext(), getString(it1), Toast.LENGTH_LONG).show()
                }
            }
        }

        // Every device-data emission first stops all playback and timers, so the old content never
        // keeps running under the new data.
        mContentViewModel.onGetDeviceData().observe(viewLifecycleOwner) {
            binding.tvWaiting.visibility = View.GONE
            stopPlayer()
            if (it.isVerified == true) {
                binding.tvHeading.visibility = View.GONE
                binding.tvDisplayCode.visibility = View.GONE

                binding.threeZone.clRootView.visibility = View.GONE

                // A verified response must carry a default composition, because the !! throws
                // otherwise.
                mDefaultMedia = it.defaultComposition!!

                // All lists are cleared because updateCompositionMediaData appends to the zone
                // lists rather than replacing them.
                mCompositionList.clear()
                mCompositionMainList.clear()

                mFirstZoneList.clear()
                mFirstZoneMainList.clear()
                mSecondZoneList.clear()
                mSecondZoneMainList.clear()
                mThirdZoneList.clear()
                mThirdZoneMainList.clear()

                // The two lists are separate copies, so the timer can remove entries from the
                // working list without touching the main one.
                it.composition?.let { it1 -> mCompositionList.addAll(it1) }
                it.composition?.let { it1 -> mCompositionMainList.addAll(it1) }

                showComposition(mCompositionMainList)

            } else {
                // An unverified device shows its code, and no content view is visible.
                binding.tvHeading.visibility = View.VISIBLE
                binding.tvDisplayCode.visibility = View.VISIBLE
                binding.tvWaiting.visibility = View.GONE
                binding.loadingDots.visibility = View.GONE

                binding.threeZone.clRootView.visibility = View.GONE
                binding.tvDisplayCode.text = it.deviceCode
            }
        }

        // New content makes the screen fetch device data again, and the result comes back through
        // the onGetDeviceData observer.
        mContentViewModel.onGetContentData().observe(viewLifecycleOwner) {
            binding.tvHeading.visibility = View.GONE
            binding.tvDisplayCode.visibility = View.GONE
            mContentViewModel.getDeviceCode(false)
        }

        // Like the content event, a composition change refetches device data, passing false.
        mContentViewModel.onGetCompositionData().observe(viewLifecycleOwner) {
            binding.tvHeading.visibility = View.GONE
            binding.tvDisplayCode.visibility = View.GONE
            mContentViewModel.getDeviceCode(false)
        }

        // After a disconnect, the device code is requested with the default argument.
        mContentViewModel.onDisconnectDevice().observe(viewLifecycleOwner) {
            mContentViewModel.getDeviceCode()
        }
    }

    /**
     * Shows a single media item in zone one of the single-zone layout. No duration timer is set
     * here, so the item stays until the composition's end-time timer fires.
     */
    private fun showContent(mMedia: CompositionMedia) {
        stopPlayer()
        // Show the RootView is contain all Content
        binding.threeZone.clRootView.visibility = View.VISIBLE
        // Hides zones two and three and their children before zone one's views are set.
        singleZoneUi()
        // Image and video titles are paths on IMAGE_BASE_PATH, a YouTube title is parsed for its
        // video id, and any other type is loaded as a web page URL unchanged.
        when (mMedia.type) {
            TYPE_IMAGE -> {
                // Hide number of player or image view which are not using and show current thing
                binding.threeZone.exoplayerZoneOne.visibility = View.GONE
                binding.threeZone.youtubeZoneOne.visibility = View.GONE
                binding.threeZone.webViewZoneOne.visibility = View.GONE
                binding.threeZone.sdvImageZoneOne.visibility = View.VISIBLE
                val url = IMAGE_BASE_PATH + mMedia.title
                // render image to image view
                initGlide(url, binding.threeZone.sdvImageZoneOne)
            }

            TYPE_VIDEO -> {
                binding.threeZone.exoplayerZoneOne.visibility = View.VISIBLE
                binding.threeZone.sdvImageZoneOne.visibility = View.GONE
                binding.threeZone.youtubeZoneOne.visibility = View.GONE
                binding.threeZone.webViewZoneOne.visibility = View.GONE
                // This is only the path; initializePlayer puts IMAGE_BASE_PATH in front of it.
                // fitToScreen keeps its default of false, so the video keeps its aspect ratio.
                val videoPath = mMedia.title
                initializePlayer(
                    videoPath,
                    playerOne,
                    binding.threeZone.exoplayerZoneOne,
                    playWhenReady
                )
            }

            TYPE_YOUTUBE_VIDEO -> {
                binding.threeZone.exoplayerZoneOne.visibility = View.GONE
                binding.threeZone.sdvImageZoneOne.visibility = View.GONE
                binding.threeZone.webViewZoneOne.visibility = View.GONE
                binding.threeZone.youtubeZoneOne.visibility = View.VISIBLE
                // The video id is pulled out of the full title through
                // GeneralFunction.extractVideoId.
                val videoId = GeneralFunction.extractVideoId(mMedia.title.toString())
                playYoutube(videoId.toString(),youtubePlayerOne)
            }

            else -> {
                binding.threeZone.exoplayerZoneOne.visibility = View.GONE
                binding.threeZone.sdvImageZoneOne.visibility = View.GONE
                binding.threeZone.youtubeZoneOne.visibility = View.GONE
                binding.threeZone.webViewZoneOne.visibility = View.VISIBLE
                loadWebView(binding.threeZone.webViewZoneOne, mMedia.title.toString())
            }
        }
    }

    /**
     * Stops everything and then shows the last composition in the list. An empty list is replaced
     * by a one-item list holding the default composition.
     */
    private fun showComposition(mCompositionList: List<Composition>) {
        stopPlayer()
        binding.threeZone.clRootView.visibility = View.VISIBLE
        // With an empty list, the default composition is shown with isDefaultMedia true. No
        // end-time timer is set, so it stays until new device data arrives.
        if (mCompositionList.isNullOrEmpty()) {
            binding.tvHeading.visibility = View.GONE
            binding.tvDisplayCode.visibility = View.GONE
            // show default content


            val filterComposition = mutableListOf<Composition>()
            filterComposition.add(mDefaultMedia)

            updateCompositionMediaData(filterComposition, true)
        } else {
            updateCompositionMediaData(mCompositionList, false)
        }
    }

    /**
     * Plays only the last entry of mList. mList must not be empty, because index size - 1 would be
     * -1. showComposition makes sure of that by substituting the default composition.
     */
    private fun updateCompositionMediaData(mList: List<Composition>, isDefaultMedia: Boolean) {
        // A "composition" entry is split into up to three zones. Any other type is shown as one
        // media item by showContent.
        if (mList[mList.size - 1].type == "composition") {
            // divide composition in zone
            // get first index zone
            if (mList[mList.size - 1].media?.zones?.getOrNull(0) != null) {
                // The same content goes into both the working list and the main list. Both must be
                // empty beforehand, because addAll appends.
                mList[mList.size - 1].media?.zones?.get(0)?.content?.let { mFirstZoneList.addAll(it) }
                mList[mList.size - 1].media?.zones?.get(0)?.content?.let { mFirstZoneMainList.addAll(it) }
            }
            // get second index zone
            if (mList[mList.size - 1].media?.zones?.getOrNull(1) != null) {
                mList[mList.size - 1].media?.zones?.get(1)?.content?.let { mSecondZoneList.addAll(it) }
                mList[mList.size - 1].media?.zones?.get(1)?.content?.let { mSecondZoneMainList.addAll(it) }
            }
            // get third index zone
            if (mList[mList.size - 1].media?.zones?.getOrNull(2) != null) {
                mList[mList.size - 1].media?.zones?.get(2)?.content?.let { mThirdZoneList.addAll(it) }
                mList[mList.size - 1].media?.zones?.get(2)?.content?.let { mThirdZoneMainList.addAll(it) }
            }

            // The count covers every zone, including zones after the third, which are not read.
            // With more than three zones, updateUi matches no branch and draws nothing.
            mZoneType = mList[mList.size - 1].media?.zones?.size ?: 0

            updateUi()
        } else {
            // If the entry has no media, nothing is shown, but the end-time timer below still
            // starts.
            mList[mList.size - 1].media?.let { showContent(it) }
        }
        // The default composition gets no end-time timer. A null endTime becomes the string
        // "null", which fails to parse, so no timer starts either.
        if (!isDefaultMedia) {
            initTimeDifferenceComposition(mList[mList.size - 1].endTime.toString())
        }
    }

    /**
     * Sets the layout and starts each zone on the last item of its list.
     */
    private fun updateUi() {
        when (mZoneType) {
            1 -> {
                singleZoneUi()
                showOneZone(mFirstZoneList)
            }

            // With two zones, the second zone's list goes to zone three's views through
            // showThreeZone, and zone two stays hidden.
            2 -> {
                twoZoneUi()
                showOneZone(mFirstZoneList)
                showThreeZone(mSecondZoneList)
            }

            3 -> {
                threeZoneUi()
                showOneZone(mFirstZoneList)
                showTwoZone(mSecondZoneList)
                showThreeZone(mThirdZoneList)
            }
        }
    }

    /**
     * Hides both of the other zones and all their children, leaving only zone one's container
     * visible.
     */
    private fun singleZoneUi() {
        binding.threeZone.apply {
            youtubeZoneTwo.visibility = View.GONE
            exoplayerZoneTwo.visibility = View.GONE
            sdvImageZoneTwo.visibility = View.GONE
            webViewZoneTwo.visibility = View.GONE

            youtubeZoneThree.visibility = View.GONE
            exoplayerZoneThree.visibility = View.GONE
            sdvImageZoneThree.visibility = View.GONE
            webViewZoneThree.visibility = View.GONE

            zoneOne.visibility = View.VISIBLE
            zoneTwo.visibility = View.GONE
            zoneThree.visibility = View.GONE
        }
    }

    /**
     * Only zone two's children are hidden here. Zone three's children keep the visibility set by
     * showThreeZone.
     */
    private fun twoZoneUi() {
        binding.threeZone.apply {
            youtubeZoneTwo.visibility = View.GONE
            exoplayerZoneTwo.visibility = View.GONE
            sdvImageZoneTwo.visibility = View.GONE
            webViewZoneTwo.visibility = View.GONE

            zoneOne.visibility = View.VISIBLE
            zoneThree.visibility = View.VISIBLE
            zoneTwo.visibility = View.GONE
        }
    }

    /**
     * Only the containers are shown. The show*Zone methods choose which child inside each one is
     * visible.
     */
    private fun threeZoneUi() {
        binding.threeZone.apply {
            zoneOne.visibility = View.VISIBLE
            zoneTwo.visibility = View.VISIBLE
            zoneThree.visibility = View.VISIBLE
        }
    }

    /**
     * Shows the last item of the list in zone one and starts its duration timer. When that timer
     * ends, it removes the item and calls this method again with the shortened list.
     */
    private fun showOneZone(mZoneList: List<ZoneContent>) {
        // Stops the previous video, so it does not keep playing under an image or page that
        // replaces it.
        playerOne?.stop()
        binding.threeZone.clRootView.visibility = View.VISIBLE

        // An empty list shows the default composition's image and starts no timer.
        if (mZoneList.isNullOrEmpty()) {
            // show default image
            binding.tvHeading.visibility = View.GONE
            binding.tvDisplayCode.visibility = View.GONE

            binding.threeZone.exoplayerZoneOne.visibility = View.GONE
            binding.threeZone.youtubeZoneOne.visibility = View.GONE
            binding.threeZone.webViewZoneOne.visibility = View.GONE
            binding.threeZone.sdvImageZoneOne.visibility = View.VISIBLE
            val url = IMAGE_BASE_PATH + mDefaultMedia.media?.title
            // render image to image view
            initGlide(url, binding.threeZone.sdvImageZoneOne)
        } else {
            // Each item needs a non-null fitToScreen, because the !! below throws otherwise.
            when (mZoneList[mZoneList.size - 1].type) {
                TYPE_IMAGE -> {
                    // Hide number of player or image view which are not using and show current thing
                    binding.threeZone.exoplayerZoneOne.visibility = View.GONE
                    binding.threeZone.youtubeZoneOne.visibility = View.GONE
                    binding.threeZone.webViewZoneOne.visibility = View.GONE
                    binding.threeZone.sdvImageZoneOne.visibility = View.VISIBLE
                    // Example: a url of "/a.png" is loaded from IMAGE_BASE_PATH + "/a.png". No
                    // slash is added between the two parts.
                    val url = IMAGE_BASE_PATH + mZoneList[mZoneList.size - 1].url
                    // render image to image view
                    initGlide(
                        url,
                        binding.threeZone.sdvImageZoneOne,
                        mZoneList[mZoneList.size - 1].fitToScreen!!
                    )

                    initTimeDifferenceOneZone(
                        mZoneList[mZoneList.size - 1].duration.toString(),
                        true
                    )
                }

                TYPE_VIDEO -> {
                    binding.threeZone.exoplayerZoneOne.visibility = View.VISIBLE
                    binding.threeZone.sdvImageZoneOne.visibility = View.GONE
                    binding.threeZone.youtubeZoneOne.visibility = View.GONE
                    binding.threeZone.webViewZoneOne.visibility = View.GONE
                    val videoPath = mZoneList[mZoneList.size - 1].url
                    initializePlayer(
                        videoPath,
                        playerOne,
                        binding.threeZone.exoplayerZoneOne,
                        playWhenReady,
                        mZoneList[mZoneList.size - 1].fitToScreen!!
                    )
                    initTimeDifferenceOneZone(
                        mZoneList[mZoneList.size - 1].duration.toString(),
                        true
                    )
                }

                TYPE_YOUTUBE_VIDEO -> {
                    binding.threeZone.exoplayerZoneOne.visibility = View.GONE
                    binding.threeZone.sdvImageZoneOne.visibility = View.GONE
                    binding.threeZone.webViewZoneOne.visibility = View.GONE
                    binding.threeZone.youtubeZoneOne.visibility = View.VISIBLE
                    val videoId =
                        GeneralFunction.extractVideoId(mZoneList[mZoneList.size - 1].url.toString())
                    playYoutube(videoId.toString(),youtubePlayerOne)
                    initTimeDifferenceOneZone(
                        mZoneList[mZoneList.size - 1].duration.toString(),
                        true
                    )
                }

                else -> {
                    binding.threeZone.exoplayerZoneOne.visibility = View.GONE
                    binding.threeZone.sdvImageZoneOne.visibility = View.GONE
                    binding.threeZone.youtubeZoneOne.visibility = View.GONE
                    binding.threeZone.webViewZoneOne.visibility = View.VISIBLE
                    loadWebView(
                        binding.threeZone.webViewZoneOne,
                        mZoneList[mZoneList.size - 1].url.toString()
                    )
                    initTimeDifferenceOneZone(
                        mZoneList[mZoneList.size - 1].duration.toString(),
                        true
                    )
                }
            }
        }
    }

    /**
     * An empty list leaves the zone as it is. Unlike showOneZone, it has no fallback image.
     */
    private fun showTwoZone(mZoneList: List<ZoneContent>) {
        // The player is stopped even when the list is empty, so the zone's last video halts while
        // its views stay as they are.
        playerTwo?.stop()
        if (mZoneList.isEmpty()) return

        // Applies the same type rules as zone one, using zone two's views, playerTwo and
        // timerZoneTwo.
        when (mZoneList[mZoneList.size - 1].type) {
            TYPE_IMAGE -> {
                // Hide number of player or image view which are not using and show current thing
                binding.threeZone.exoplayerZoneTwo.visibility = View.GONE
                binding.threeZone.youtubeZoneTwo.visibility = View.GONE
                binding.threeZone.webViewZoneTwo.visibility = View.GONE
                binding.threeZone.sdvImageZoneTwo.visibility = View.VISIBLE
                val url = IMAGE_BASE_PATH + mZoneList[mZoneList.size - 1].url
                // render image to image view
                initGlide(
                    url,
                    binding.threeZone.sdvImageZoneTwo,
                    mZoneList[mZoneList.size - 1].fitToScreen!!
                )

                initTimeDifferenceTwoZone(
                    mZoneList[mZoneList.size - 1].duration.toString(),
                    true
                )

            }

            TYPE_VIDEO -> {
                binding.threeZone.exoplayerZoneTwo.visibility = View.VISIBLE
                binding.threeZone.sdvImageZoneTwo.visibility = View.GONE
                binding.threeZone.youtubeZoneTwo.visibility = View.GONE
                binding.threeZone.webViewZoneTwo.visibility = View.GONE
                val videoPath = mZoneList[mZoneList.size - 1].url
                initializePlayer(
                    videoPath,
                    playerTwo,
                    binding.threeZone.exoplayerZoneTwo,
                    playWhenReady,
                    mZoneList[mZoneList.size - 1].fitToScreen!!
                )
                initTimeDifferenceTwoZone(
                    mZoneList[mZoneList.size - 1].duration.toString(),
                    true
                )
            }

            TYPE_YOUTUBE_VIDEO -> {
                binding.threeZone.exoplayerZoneTwo.visibility = View.GONE
                binding.threeZone.sdvImageZoneTwo.visibility = View.GONE
                binding.threeZone.webViewZoneTwo.visibility = View.GONE
                binding.threeZone.youtubeZoneTwo.visibility = View.VISIBLE
                val videoId =
                    GeneralFunction.extractVideoId(mZoneList[mZoneList.size - 1].url.toString())
                playYoutube(videoId.toString(),youtubePlayerTwo)
                initTimeDifferenceTwoZone(
                    mZoneList[mZoneList.size - 1].duration.toString(),
                    true
                )
            }

            else -> {
                binding.threeZone.exoplayerZoneTwo.visibility = View.GONE
                binding.threeZone.sdvImageZoneTwo.visibility = View.GONE
                binding.threeZone.youtubeZoneTwo.visibility = View.GONE
                binding.threeZone.webViewZoneTwo.visibility = View.VISIBLE
                loadWebView(
                    binding.threeZone.webViewZoneTwo,
                    mZoneList[mZoneList.size - 1].url.toString()
                )
                initTimeDifferenceTwoZone(
                    mZoneList[mZoneList.size - 1].duration.toString(),
                    true
                )
            }
        }
    }

    /**
     * Used for the third zone in the three-zone layout and for the second zone in the two-zone
     * layout. An empty list leaves the zone as it is.
     */
    private fun showThreeZone(mZoneList: List<ZoneContent>) {
        // Stops the previous video in zone three, even when the list is empty.
        playerThree?.stop()
        if (mZoneList.isEmpty()) return

        when (mZoneList[mZoneList.size - 1].type) {
            TYPE_IMAGE -> {
                // Hide number of player or image view which are not using and show current thing
                binding.threeZone.exoplayerZoneThree.visibility = View.GONE
                binding.threeZone.youtubeZoneThree.visibility = View.GONE
                binding.threeZone.webViewZoneThree.visibility = View.GONE
                binding.threeZone.sdvImageZoneThree.visibility = View.VISIBLE
                val url = IMAGE_BASE_PATH + mZoneList[mZoneList.size - 1].url
                // render image to image view
                initGlide(
                    url, binding.threeZone.sdvImageZoneThree,
                    mZoneList[mZoneList.size - 1].fitToScreen!!
                )
                initTimeDifferenceThreeZone(
                    mZoneList[mZoneList.size - 1].duration.toString(),
                    true
                )
            }

            TYPE_VIDEO -> {
                binding.threeZone.exoplayerZoneThree.visibility = View.VISIBLE
                binding.threeZone.sdvImageZoneThree.visibility = View.GONE
                binding.threeZone.youtubeZoneThree.visibility = View.GONE
                binding.threeZone.webViewZoneThree.visibility = View.GONE
                val videoPath = mZoneList[mZoneList.size - 1].url
                initializePlayer(
                    videoPath,
                    playerThree,
                    binding.threeZone.exoplayerZoneThree,
                    playWhenReady,
                    mZoneList[mZoneList.size - 1].fitToScreen!!
                )
                initTimeDifferenceThreeZone(
                    mZoneList[mZoneList.size - 1].duration.toString(),
                    true
                )
            }

            TYPE_YOUTUBE_VIDEO -> {
                binding.threeZone.exoplayerZoneThree.visibility = View.GONE
                binding.threeZone.sdvImageZoneThree.visibility = View.GONE
                binding.threeZone.webViewZoneThree.visibility = View.GONE
                binding.threeZone.youtubeZoneThree.visibility = View.VISIBLE
                val videoId =
                    GeneralFunction.extractVideoId(mZoneList[mZoneList.size - 1].url.toString())
                playYoutube(videoId.toString(),youtubePlayerThree)
                initTimeDifferenceThreeZone(
                    mZoneList[mZoneList.size - 1].duration.toString(),
                    true
                )
            }

            else -> {
                binding.threeZone.exoplayerZoneThree.visibility = View.GONE
                binding.threeZone.sdvImageZoneThree.visibility = View.GONE
                binding.threeZone.youtubeZoneThree.visibility = View.GONE
                binding.threeZone.webViewZoneThree.visibility = View.VISIBLE
                loadWebView(
                    binding.threeZone.webViewZoneThree,
                    mZoneList[mZoneList.size - 1].url.toString()
                )
                initTimeDifferenceThreeZone(
                    mZoneList[mZoneList.size - 1].duration.toString(),
                    true
                )
            }
        }
    }

    /**
     * Binds the view to the given player and plays the video from IMAGE_BASE_PATH + videoPath
     * through the download cache, looping it. A null player, as between release and onResume,
     * leaves the view without a player and plays nothing.
     */
    private fun initializePlayer(
        videoPath: String?,
        player: ExoPlayer?,
        exoPlayerView: PlayerView,
        playWhenReady: Boolean,
        fitToScreen: Boolean = false,
    ) {
        // FILL stretches the video to the view's bounds. FIT keeps its aspect ratio and leaves
        // bars.
        if (fitToScreen) {
            exoPlayerView.resizeMode = AspectRatioFrameLayout.RESIZE_MODE_FILL
        } else {
            exoPlayerView.resizeMode = AspectRatioFrameLayout.RESIZE_MODE_FIT
        }

        // The view is bound again on each call, because onResume builds new player instances that
        // the views do not know about yet.
        exoPlayerView.player = player

        // Stopping and clearing first makes the new source replace the old one rather than queue
        // behind it.
        player?.stop()
        player?.clearMediaItems()

        // Create a media item from a URI
        val mediaItem = MediaItem.fromUri(IMAGE_BASE_PATH + videoPath)
        // The progressive source reads through the cache factory, so a video that was already
        // downloaded is served from disk.
        val mediaSource: MediaSource =
            ProgressiveMediaSource.Factory(buildCacheDataSourceFactory())
                .createMediaSource(mediaItem)
        // Set the media source to the player
        player?.setMediaSource(mediaSource)

        // Prepare and play the player
        player?.prepare()
        player?.play()

        // This listener is attached once to each player passed in. It restarts that player from 0
        // when it reaches the end.
        if (player != null && loopingPlayers.add(player)) player.addListener(object : Player.Listener {
            // Only STATE_ENDED is handled: the player seeks to 0 and plays again, so a video loops
            // until its zone timer moves on.
            override fun onPlaybackStateChanged(playbackState: Int) {
                when (playbackState) {
                    Player.STATE_ENDED -> {
                        // When the video playback is finished,
                        // seek to the beginning of the video and play again
                        player?.seekTo(0)
                        player?.play()
                    }
                }
            }
        })
    }

    /**
     * Registering the view as a lifecycle observer lets it follow the fragment's lifecycle.
     * onDestroyView releases it.
     */
    private fun initializeYoutubePlayerOne(youTubePlayerView: YouTubePlayerView) {
        // Observe the lifecycle of the YouTubePlayerView
        lifecycle.addObserver(youTubePlayerView)


        // The player is stored only when ready. The empty playback-rate override ignores rate
        // changes.
        val youTubePlayerListener = object : AbstractYouTubePlayerListener() {
            override fun onReady(youTubePlayer: YouTubePlayer) {
                Log.e("playerReady", "onReady: playerOneReady")
                youtubePlayerOne = youTubePlayer
            }

            override fun onPlaybackRateChange(
                youTubePlayer: YouTubePlayer,
                playbackRate: PlayerConstants.PlaybackRate
            ) {
            }
        }

        // Hides the player controls and asks for autoplay and full screen.
        val iFramePlayerOptions: IFramePlayerOptions = IFramePlayerOptions.Builder()
            .controls(0)
            .fullscreen(1)
            .autoplay(1)
            .build()
        // Automatic initialization has to be turned off before initialize is called by hand with
        // custom options.
        youTubePlayerView.enableAutomaticInitialization = false
        youTubePlayerView.initialize(youTubePlayerListener, iFramePlayerOptions)
    }

    private fun initializeYoutubePlayerTwo(youTubePlayerView: YouTubePlayerView) {
        // Observe the lifecycle of the YouTubePlayerView
        lifecycle.addObserver(youTubePlayerView)


        val youTubePlayerListener = object : AbstractYouTubePlayerListener() {
            override fun onReady(youTubePlayer: YouTubePlayer) {
                Log.e("playerReady", "onReady: playerTwoReady")
                youtubePlayerTwo = youTubePlayer
            }

            override fun onPlaybackRateChange(
                youTubePlayer: YouTubePlayer,
                playbackRate: PlayerConstants.PlaybackRate
            ) {
            }
        }
        val iFramePlayerOptions: IFramePlayerOptions = IFramePlayerOptions.Builder()
            .controls(0)
            .fullscreen(1)
            .autoplay(1)
            .build()
        youTubePlayerView.enableAutomaticInitialization = false
        youTubePlayerView.initialize(youTubePlayerListener, iFramePlayerOptions)
    }

    private fun initializeYoutubePlayerThree(youTubePlayerView: YouTubePlayerView) {
        // Observe the lifecycle of the YouTubePlayerView
        lifecycle.addObserver(youTubePlayerView)


        val youTubePlayerListener = object : AbstractYouTubePlayerListener() {
            override fun onReady(youTubePlayer: YouTubePlayer) {
                Log.e("playerReady", "onReady: playerThreeReady")
                // This is the only place that starts the first device-data request in this class.
                mContentViewModel.getDeviceCode()
                youtubePlayerThree = youTubePlayer
            }

            override fun onPlaybackRateChange(
                youTubePlayer: YouTubePlayer,
                playbackRate: PlayerConstants.PlaybackRate
            ) {
            }
        }
        // Same options as the other two players, plus ccLoadPolicy(0).
        val iFramePlayerOptions: IFramePlayerOptions = IFramePlayerOptions.Builder()
            .controls(0)
            .fullscreen(1)
            .autoplay(1)
            .ccLoadPolicy(0)
            .build()
        youTubePlayerView.enableAutomaticInitialization = false
        youTubePlayerView.initialize(youTubePlayerListener, iFramePlayerOptions)
    }

    /**
     * Loads the video from 0 seconds and plays it. A player that is not ready yet (null) ignores
     * both calls.
     */
    private fun playYoutube(youtubeId: String, youTubePlayer: YouTubePlayer?) {
        youTubePlayer?.loadVideo(youtubeId, 0F)
        youTubePlayer?.play()
    }


    /**
     * Opens the page with JavaScript, DOM storage and cache-first loading, and keeps navigation
     * inside this WebView.
     */
    private fun loadWebView(webView: WebView, url: String) {
        // The URL is loaded before the settings below are applied to this WebView.
        webView.loadUrl(url)
        webView.settings.apply {
            javaScriptCanOpenWindowsAutomatically = true
            setDomStorageEnabled(true)
            setSavePassword(true)
            setSaveFormData(true)
            javaScriptEnabled = true
            // A cached copy is used whenever one exists, even a stale one, and the network only
            // when nothing is cached.
            cacheMode = WebSettings.LOAD_CACHE_ELSE_NETWORK
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // Lets an HTTPS page load some HTTP resources. This setting exists only from API
                // 21.
                mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
            }
        }

        // Setting a WebViewClient keeps links loading in this WebView instead of handing them to
        // another app.
        webView.webViewClient = object : WebViewClient() {}
        webView.webChromeClient = object : WebChromeClient() {}
    }

    /**
     * Releases all three players and sets them to null, so onResume can tell it must rebuild them.
     */
    private fun releasePlayer() {
        playerOne?.let { player ->
            playWhenReady = player.playWhenReady
            player.release()
        }
        playerOne = null

        playerTwo?.let { player ->
            playWhenReady = player.playWhenReady
            player.release()
        }
        playerTwo = null

        playerThree?.let { player ->
            playWhenReady = player.playWhenReady
            player.release()
        }
        playerThree = null
        // The released instances are forgotten, so the players rebuilt in onResume get the loop
        // listener again.
        loopingPlayers.clear()
    }

    /**
     * Halts every zone: it stops the ExoPlayers, cancels all four timers and pauses the YouTube
     * players. Web views and images are left as they are.
     */
    private fun stopPlayer() {
        playerOne?.stop()
        playerTwo?.stop()
        playerThree?.stop()
        timerZoneOne?.cancel()
        timerZoneTwo?.cancel()
        timerZoneThree?.cancel()
        timerComposition?.cancel()

        // Players that are not ready yet are null and are skipped.
        youtubePlayerOne?.pause()
        youtubePlayerTwo?.pause()
        youtubePlayerThree?.pause()
    }

    override fun onPause() {
        super.onPause()
        // Up to API 23 the release happens here. From API 24 onStop does it, so exactly one of the
        // two runs for a given SDK.
        if (Util.SDK_INT <= 23) {
            releasePlayer()
        }
    }

    override fun onStop() {
        super.onStop()
        if (Util.SDK_INT > 23) {
            releasePlayer()
        }
    }

    /**
     * Players released on pause or stop are built again on return, with the same SD cap, so the
     * zones' next videos play.
     */
    override fun onResume() {
        super.onResume()
        // All three players are set to null together in releasePlayer, so checking playerOne is
        // enough.
        if (playerOne == null) {
            // Rebuilds the same SD-capped track selector used in onViewCreated.
            val trackSelector = DefaultTrackSelector(requireContext()).apply {
                setParameters(buildUponParameters().setMaxVideoSizeSd())
            }
            playerOne = ExoPlayer.Builder(requireContext()).setTrackSelector(trackSelector).build()
            playerTwo = ExoPlayer.Builder(requireContext()).setTrackSelector(trackSelector).build()
            playerThree = ExoPlayer.Builder(requireContext()).setTrackSelector(trackSelector).build()
        }
    }

    /**
     * Loads an image into the view with Glide. FIT_XY stretches it to the view, and FIT_CENTER
     * keeps its aspect ratio.
     */
    private fun initGlide(
        imageUrl: String,
        imageView: ImageView,
        fitToScreen: Boolean = false,
    ) {
        if (fitToScreen) {
            imageView.scaleType = ImageView.ScaleType.FIT_XY
        } else {
            imageView.scaleType = ImageView.ScaleType.FIT_CENTER
        }
        // ALL caches both the original and the resized image. The 0.25 thumbnail shows a
        // quarter-size version while the full image loads.
        Glide.with(requireContext())
            .load(imageUrl)
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .thumbnail(0.25f)
            .listener(object : RequestListener<Drawable> {
                // Returning false from both callbacks lets Glide carry on with its normal handling
                // of the target.
                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any?,
                    target: Target<Drawable>?,
                    isFirstResource: Boolean
                ): Boolean {
                    return false
                }

                override fun onResourceReady(
                    resource: Drawable?,
                    model: Any?,
                    target: Target<Drawable>?,
                    dataSource: GlideDataSource?,
                    isFirstResource: Boolean
                ): Boolean {
                    return false
                }
            })
            .into(imageView)
    }

    /**
     * Starts the timer that ends the current composition at its end time. isComposition is not
     * read.
     */
    private fun initTimeDifferenceComposition(
        endTimeString: String,
        isComposition: Boolean = false,
    ) {
        // Cancelling first makes sure only one composition timer runs.
        timerComposition?.cancel()
        // Get the current time
        val currentTimeMillis = System.currentTimeMillis()

        // Parse the endTime string to a Date object
        val endTime: Date = try {
            // Parse failures are logged and no timer starts, so the composition stays until new
            // device data arrives.
            dateFormat.parse(endTimeString)
        } catch (e: ParseException) {
            e.printStackTrace()
            return
        }

        // Calculate the difference between the current time and the end time
        val timeDifferenceInMillis = endTime.time - currentTimeMillis

        // Example: an end time 90 s away gives 90000 ms and 90 ticks. An end time already past
        // gives a value of zero or less, which makes CountDownTimer finish at once and skip to the
        // next composition.
        timerComposition = object : CountDownTimer(timeDifferenceInMillis, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                // Example: 3725000 ms left is 3725 s, 62 minutes and 1 hour, and logs "01:02:05".
                val secondsUntilFinished = millisUntilFinished / 1000
                val minutes = secondsUntilFinished / 60
                val hours = minutes / 60
                val seconds = secondsUntilFinished % 60
                val remainingTime =
                    String.format("%02d:%02d:%02d", hours, minutes % 60, seconds % 60)
                Log.e("compositionTimeRemaining", "onTick: $remainingTime")
            }

            override fun onFinish() {
                // mCompositionList is never empty here, because this timer only starts for a
                // non-default list.
                mCompositionList.removeAt(mCompositionList.size - 1)
                // All zone lists are cleared because updateCompositionMediaData appends the next
                // composition's zones.
                listOf(mFirstZoneList, mFirstZoneMainList, mSecondZoneList, mSecondZoneMainList, mThirdZoneList, mThirdZoneMainList).forEach { it.clear() }
                // If the list is now empty, showComposition falls back to the default composition.
                showComposition(mCompositionList)
            }
        }.start()
    }

    /**
     * Times the current item in zone one. When the timer ends, it moves to the previous item in
     * the list.
     */
    fun initTimeDifferenceOneZone(
        durationString: String,
        isComposition: Boolean = false,
    ) {
        timerZoneOne?.cancel()
        // Duration is given in seconds
        val timeDifferenceInMillis = durationString.toDouble() * 1000

        // Example: "7.5" gives 7500.0, which becomes 7500 ms. A duration of 0 finishes at once.
        timerZoneOne = object : CountDownTimer(timeDifferenceInMillis.toLong(), 1000) {
            override fun onTick(millisUntilFinished: Long) {
                val secondsUntilFinished = millisUntilFinished / 1000
                val minutes = secondsUntilFinished / 60
                val hours = minutes / 60
                val seconds = secondsUntilFinished % 60
                val remainingTime =
                    String.format("%02d:%02d:%02d", hours, minutes % 60, seconds % 60)
                Log.e("timeRemaining", "onTick: $remainingTime")
            }

            override fun onFinish() {
                // Drops the item that just finished, which was the last one in the list.
                mFirstZoneList.removeAt(mFirstZoneList.size - 1)

                // Example: a main list [A, B, C] plays C, B and A, then is refilled and plays C
                // again.
                if (mFirstZoneList.isEmpty()) {
                    mFirstZoneList.addAll(mFirstZoneMainList)
                }
                // Shows the new last item, which starts the next timer.
                showOneZone(mFirstZoneList)
            }
        }.start()
    }

    /**
     * The same cycle for the second zone's list in the three-zone layout.
     */
    fun initTimeDifferenceTwoZone(
        durationString: String,
        isComposition: Boolean = false,
    ) {
        timerZoneTwo?.cancel()
        // Duration is given in seconds
        val timeDifferenceInMillis = durationString.toDouble() * 1000

        timerZoneTwo = object : CountDownTimer(timeDifferenceInMillis.toLong(), 1000) {
            override fun onTick(millisUntilFinished: Long) {
                val secondsUntilFinished = millisUntilFinished / 1000
                val minutes = secondsUntilFinished / 60
                val hours = minutes / 60
                val seconds = secondsUntilFinished % 60
                val remainingTime =
                    String.format("%02d:%02d:%02d", hours, minutes % 60, seconds % 60)
                Log.e("timeRemaining", "onTick: $remainingTime")
            }

            override fun onFinish() {
                mSecondZoneList.removeAt(mSecondZoneList.size - 1)

                if (mSecondZoneList.isEmpty()) {
                    mSecondZoneList.addAll(mSecondZoneMainList)
                }
                showTwoZone(mSecondZoneList)
            }
        }.start()
    }

    /**
     * The same cycle for zone three's views. It also serves the second zone's list in the two-zone
     * layout.
     */
    private fun initTimeDifferenceThreeZone(
        durationString: String,
        isComposition: Boolean = false,
    ) {
        // Cancelling first keeps at most one timer on zone three.
        timerZoneThree?.cancel()
        // Duration is given in seconds
        val timeDifferenceInMillis = durationString.toDouble() * 1000

        timerZoneThree = object : CountDownTimer(timeDifferenceInMillis.toLong(), 1000) {
            override fun onTick(millisUntilFinished: Long) {
                val secondsUntilFinished = millisUntilFinished / 1000
                val minutes = secondsUntilFinished / 60
                val hours = minutes / 60
                val seconds = secondsUntilFinished % 60
                val remainingTime =
                    String.format("%02d:%02d:%02d", hours, minutes % 60, seconds % 60)
                Log.e("timeRemaining", "onTick: $remainingTime")
            }

            override fun onFinish() {
                // In the two-zone layout the second zone's content is shown in the third zone's views
                if (mZoneType == 2) {
                    mSecondZoneList.removeAt(mSecondZoneList.size - 1)

                    if (mSecondZoneList.isEmpty()) {
                        mSecondZoneList.addAll(mSecondZoneMainList)
                    }
                    showThreeZone(mSecondZoneList)
                } else {
                    mThirdZoneList.removeAt(mThirdZoneList.size - 1)

                    if (mThirdZoneList.isEmpty()) {
                        mThirdZoneList.addAll(mThirdZoneMainList)
                    }
                    showThreeZone(mThirdZoneList)
                }
            }
        }.start()
    }

    /**
     * The ExoPlayers are released in onPause or onStop, which always run before this. The YouTube
     * views, paused by their lifecycle on stop, and the download cache are released here, so a
     * recreated screen can open the cache's folder again.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        // The socket opened in onViewCreated is closed when the view goes away.
        mContentViewModel.disconnectChatSocket()
        // Stops the checker started in onViewCreated.
        internetStrengthChecker.stop()
        stopPlayer()
        // Releases each YouTube view registered in its initializer.
        binding.threeZone.youtubeZoneOne.release()
        binding.threeZone.youtubeZoneTwo.release()
        binding.threeZone.youtubeZoneThree.release()
        // Setting the field to null makes getDownloadCache build a new cache the next time one is
        // needed.
        downloadCache?.release()
        downloadCache = null
    }

    /**
     * Tints the signal icon green, yellow or red. Any other strength leaves the previous tint.
     */
    override fun onInternetStrengthChanged(strength: InternetStrengthChecker.InternetStrength) {
        when (strength) {
            InternetStrengthChecker.InternetStrength.HIGH -> {
                binding.ivSignalStrength.setColorFilter(
                    ContextCompat.getColor(
                        requireContext(),
                        R.color.colorGreen
                    )
                )
            }

            InternetStrengthChecker.InternetStrength.MEDIUM -> {
                binding.ivSignalStrength.setColorFilter(
                    ContextCompat.getColor(
                        requireContext(),
                        R.color.colorYellow
                    )
                )
            }

            InternetStrengthChecker.InternetStrength.LOW -> {
                binding.ivSignalStrength.setColorFilter(
                    ContextCompat.getColor(
                        requireContext(),
                        R.color.colorRed
                    )
                )
            }

            else -> {}
        }
    }

    // Factory for creating a CacheDataSource for downloading
    private fun buildCacheDataSourceFactory(): DataSource.Factory {
        // Every factory built here shares the single cache from getDownloadCache.
        val cache = getDownloadCache()
        // Bytes fetched from upstream are written into the cache as they stream.
        val cacheSinkFactory = CacheDataSink.Factory().setCache(cache)
        // The default source handles file and content URIs itself and sends network URIs through
        // the HTTP factory.
        val upstreamFactory = DefaultDataSource.Factory(
            requireContext(), DefaultHttpDataSource.Factory()
        )
        // Reads from the cache's files first and falls back to the upstream source.
        // FLAG_IGNORE_CACHE_ON_ERROR skips the cache for the rest of a request after a cache read
        // error.
        return CacheDataSource.Factory()
            .setCache(cache)
            .setCacheWriteDataSinkFactory(cacheSinkFactory)
            .setCacheReadDataSourceFactory(FileDataSource.Factory())
            .setUpstreamDataSourceFactory(upstreamFactory)
            .setFlags(CacheDataSource.FLAG_IGNORE_CACHE_ON_ERROR)
    }

    // Cache for storing downloaded content
    private var downloadCache: Cache? = null
    /**
     * The cache lives in this folder under the app's external files directory. getDownloadCache
     * creates it once per view, under a lock on the fragment, and its NoOpCacheEvictor never
     * removes entries.
     */
    private val DOWNLOAD_CONTENT_DIRECTORY = "downloads"

    // Method to get the cache for downloading content
    @Synchronized
    private fun getDownloadCache(): Cache {
        // Check if the downloadCache is null
        if (downloadCache == null) {
            // Create a directory for the download content
            val downloadContentDirectory =
                File(requireContext().getExternalFilesDir(null), DOWNLOAD_CONTENT_DIRECTORY)
            // Initialize the SimpleCache with the directory, cache evictor, and a standalone database provider
            downloadCache = SimpleCache(
                downloadContentDirectory,
                NoOpCacheEvictor(),
                StandaloneDatabaseProvider(requireContext())
            )
        }
        // Return the downloadCache
        return downloadCache!!
    }

    // Content types
    companion object {
        /**
         * These are compared with each item's type. Any other value is treated as a web page URL.
         */
        const val TYPE_IMAGE = "image"
        const val TYPE_VIDEO = "video"
        const val TYPE_YOUTUBE_VIDEO = "youtube-apps"

        /**
         * Taken from the "tv.app.server" system property with trailing slashes removed, or the
         * built-in host if the property is not set. It prefixes both image and video paths.
         */
        private val IMAGE_BASE_PATH = System.getProperty("tv.app.server")?.trimEnd('/') ?: "https://api.display.example"
    }
}
