package by.melvono.blemodule.models

/***
 * DN code model
 *
 * @property address Address of the code
 * @property value   Value of the code
 */
data class DNCode(
    var address: Int,
    var value: Int
)

/**
 * Kept verbatim; each dollar sign is escaped so it is not a template.
 */
const val DN_RESET_CODE = "Eg5cDKGeK4\$Ss\$BA\$OfelxKFIn8Nc*gU"
