/*
 * Hosts the audio call screen. Once its view exists, it builds two delegates over the shared
 * jpCallVm, observes exit and update events, joins the call room and starts the action delegate's
 * timer. When the view is destroyed, the same delegates stop their timers and are torn down.
 * Everything after onViewCreated needs jpCallVm to be non-null.
 */
package com.pingan.doctor.zenrimex.ui.call.audio

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.pingan.doctor.R
import com.pingan.doctor.zenrimex.ui.BaseCallFragment

class AudioCallFragment : BaseCallFragment() {


    lateinit var vcvDelegate: AudioCallViewDelegate
    lateinit var vcaDelegate: AudioCallActionViewDelegate

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.jp_call_audio_fragment_layout, null)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViewsAndJoinRoom(view)
    }

    private fun initViewsAndJoinRoom(view: View) {
        // With no view model nothing is built, and both lateinit delegates stay unassigned;
        // teardown and the update observer rely on them existing.
        val vm = jpCallVm ?: return
        vcvDelegate = AudioCallViewDelegate(vm, view, this)
        vcaDelegate = AudioCallActionViewDelegate(vm, view, this)
        vcvDelegate.initDelegate()
        vcaDelegate.initDelegate()
        addObservers()
        // The observers are registered before joining, so exit or update events raised while
        // joining are not missed.
        checkAndJoinRoom()
        vcaDelegate.startTimeTask()
    }

    override fun onResume() {
        super.onResume()
    }


    private fun checkAndJoinRoom() {
        jpCallVm?.checkAndJoinCallRoom()
    }

    /**
     * The page closes on the exit action; call updates refresh both delegates.
     */
    private fun addObservers() {
        // Binding to viewLifecycleOwner stops delivery when the view is destroyed, so no update
        // reaches delegates that onDestroyView has torn down.
        jpCallVm?.exitAction?.observe(viewLifecycleOwner, AudioCallExitObserver(this))
        jpCallVm?.callItemUpdate?.observe(viewLifecycleOwner, AudioCallFragmentUpdateObserver(this))
    }

    private fun destoryCall() {
        // The delegates are assigned one after the other, so checking vcaDelegate covers both;
        // this skips teardown when jpCallVm was null.
        if (!this::vcaDelegate.isInitialized) return
        vcvDelegate.stopTimeTask()
        vcaDelegate.stopTimeTask()
        vcvDelegate.destory()
        vcaDelegate.destory()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        destoryCall()
    }


}
