package com.jaltavik.tcac.managers

import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Cycles the icons in listIcons through animationSetter, stepping back and forth every 750 ms
 * while running. start shows the first icon, resets the position and direction, then launches a
 * loop on scope under a SupervisorJob that is a child of the scope's Job, so cancelling the scope
 * also ends it. stop cancels only the loop, leaving the job usable for the next start. isActiveJob
 * turns repeated start or stop calls into no-ops. findNextIcon moves in a ping-pong order: three
 * icons give 0,1,2,1,0,1, and a single icon just repeats. start needs a non-empty list, since
 * first() throws on an empty one.
 */
class ImplAnimationTimer(
    private val scope: CoroutineScope,
    private val listIcons: List<Int> = listOf(),
    private val animationSetter: AnimationSetter,
) : AnimationTimer {
    private val job: CompletableJob = SupervisorJob(scope.coroutineContext[Job])
    private var isActiveJob: AtomicBoolean = AtomicBoolean(false)
    private var currentPosition: Int = 0
    private var forward = true

    override fun start() {
        if (isActiveJob.get()) return

        isActiveJob.set(true)

        animationSetter.setAnimation(listIcons.first())
        currentPosition = 0
        forward = true

        scope.launch(job) {
            delay(750L)
            while (true) {
                animationSetter.setAnimation(findNextIcon())
                delay(750L)
            }
        }
    }

    override fun stop() {
        if (!isActiveJob.get()) return

        isActiveJob.set(false)

        job.cancelChildren()
    }

    private fun findNextIcon(): Int {
        if (listIcons.size == 1) {
            return listIcons.first()
        }
        if (forward) {
            currentPosition += 1
            forward = if (currentPosition >= listIcons.size - 1) false else true
        } else {
            currentPosition -= 1
            forward = if (currentPosition <= 0) true else false
        }
        return listIcons[currentPosition]
    }

    fun interface AnimationSetter {
        fun setAnimation(icon: Int)
    }
}
