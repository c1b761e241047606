package unnamed

/** The welcome screen's view model is the account view model: login, sign-up and password reset. */
typealias WelcomeViewModel = AccountViewModel
