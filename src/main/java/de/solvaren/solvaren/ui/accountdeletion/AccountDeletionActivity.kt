package de.solvaren.solvaren.ui.accountdeletion

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import di.AppComponentHolder

class AccountDeletionActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AppComponentHolder.component().injectAccountDeletionActivity(this)
    }
}
