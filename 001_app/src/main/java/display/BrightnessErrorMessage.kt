/*
 * Supplies a fixed message about failing to read system screen brightness, as a function value.
 */
package display

class BrightnessErrorMessage protected constructor() : () -> String
{
    override fun invoke(): String
    {
        return "Problem retrieving system value for screen_brightness"
    }
}
