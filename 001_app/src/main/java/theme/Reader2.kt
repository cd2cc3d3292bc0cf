package theme

import androidx.compose.ui.Modifier
import androidx.compose.ui.node.CompositionLocalConsumerModifierNode
import graphics.Source

/**
 * Modifier node whose colour comes from [source], falling back to values read from composition
 * locals at its position.
 */
abstract class Reader2(val source: Source) : Modifier.Node(), CompositionLocalConsumerModifierNode
