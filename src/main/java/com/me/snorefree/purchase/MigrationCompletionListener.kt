package com.me.snorefree.purchase

/**
 * Open base for migration-finished callbacks, whose default does nothing.
 */
open class MigrationCompletionListener {
    open fun onFinishedMigration() {

    }
}
