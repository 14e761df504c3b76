// Stand-ins for the engagement SDK's user and app state enums.
package com.moengage.core.model

enum class AppStatus { INSTALL, UPDATE }

enum class UserGender { MALE, FEMALE, OTHER }
