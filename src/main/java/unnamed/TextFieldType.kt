package unnamed

/**
 * The kind of a text field. TextFieldWithIcons picks the keyboard by position: TEXT plain,
 * PASSWORD masked, NAME with words capitalised.
 */
enum class TextFieldType { TEXT, PASSWORD, NAME }
