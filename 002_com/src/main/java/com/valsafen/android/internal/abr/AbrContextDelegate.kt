/*
 * Forwards every Abr read and write to whichever Abr is the current context. Swapping the context
 * copies the target buffer and strategy into the new one, so settings made earlier survive the
 * switch.
 */
package com.valsafen.android.internal.abr

import com.valsafen.android.api.abr.Abr
import com.valsafen.android.api.abr.AbrStrategyConfiguration

internal class AbrContextDelegate(context: Abr) : Abr {
  var currentContext = context
    set(newContext) {
      // Reassigning the same instance is a no-op, with no self-copy.
      if (newContext === field) {
        return
      }
      // Copying must happen before field is replaced, while field still points to the old context.
      newContext.targetBuffer = field.targetBuffer
      newContext.abrStrategy = field.abrStrategy
      field = newContext
    }

  override fun getAbrStrategy(): AbrStrategyConfiguration = currentContext.abrStrategy

  override fun setAbrStrategy(abrStrategyConfiguration: AbrStrategyConfiguration) {
    currentContext.abrStrategy = abrStrategyConfiguration
  }

  override fun getTargetBuffer(): Int = currentContext.targetBuffer

  override fun setTargetBuffer(value: Int) {
    currentContext.targetBuffer = value
  }
}
