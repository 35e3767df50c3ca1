/*
 * Shows the backup archives the user can restore or delete, as a list. When started with
 * RestoreFrom 0 it reads every .zip file in the app's backup directory into backupFiles, newest
 * first, and the adapter shows them. A row's option click opens a small dialog: the view row hands
 * the file path to BackupManager.backupOrRestore, and the delete row asks for confirmation before
 * calling deleteBackup. Local deletes finish at once, while mode 1 stores the position in
 * selectedPosition and reports back through onDeleteResult. Leaving the screen always sets
 * RESULT_OK.
 */
package com.fenmevex.bodytemperature.recordsdiary.bloodsugarbp.ui.Activities;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenmevex.bodytemperature.recordsdiary.R;

import adapters.BackupFileAdapter;

import backup.BackupManager;

import drive.DriveBackupHelper;

import files.FileUtils;

import listeners.BackupOptionsListener;

import models.BackupFile;

import utils.AppUtils;
import utils.DateFormats;
import utils.DeleteCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class Restore extends AppCompatActivity implements BackupOptionsListener, DeleteCallback {

    public Toolbar toolbar;
    public BackupFileAdapter fileAdapter;
    public RecyclerView recyclerView;
    /**
     * Rows shown by fileAdapter. Each change here is followed by updateEmptyState and
     * notifyDataSetChanged, so the placeholder and the list stay in step.
     */
    public ArrayList<BackupFile> backupFiles = new ArrayList<>();
    public Context context;
    /**
     * Row index written by deleteBackup and read back by onDeleteResult. The row must not move in
     * between, or onDeleteResult removes a different row.
     */
    public int selectedPosition;
    public LinearLayout noBackupLayout;
    public RelativeLayout backupPathLayout;
    public BackupManager backupManager;
    /**
     * Source mode taken from the "RestoreFrom" extra. 0 lists local zip files and 1 hides the path
     * row. It is -1 when the extra is missing, and then neither branch in onCreate runs and the
     * list stays empty.
     */
    public int restoreFrom;
    public DriveBackupHelper driveBackupHelper;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_restore);
        context = this;
        restoreFrom = getIntent().getIntExtra("RestoreFrom", -1);
        backupManager = new BackupManager(this);
        driveBackupHelper = new DriveBackupHelper(this);
        noBackupLayout = (LinearLayout) findViewById(R.id.no_backup_file);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        backupPathLayout = (RelativeLayout) findViewById(R.id.backuppath);
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_action_leftarrow);
        // Routing the arrow through onBackPressed sets the OK result, which a plain finish would
        // skip.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView_files);
        recyclerView.addItemDecoration(new DividerItemDecoration(context, DividerItemDecoration.VERTICAL));
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(linearLayoutManager);
        // The adapter gets this activity as its BackupOptionsListener, so row option taps arrive
        // in onBackupOptionClick.
        fileAdapter = new BackupFileAdapter(context, backupFiles, this);
        recyclerView.setAdapter(fileAdapter);
        if(restoreFrom == 1) {
            backupPathLayout.setVisibility(View.GONE);
        }
        if(restoreFrom == 0) {
            // listFiles returns null when the directory is missing or unreadable. That case is
            // skipped, and the empty placeholder is shown.
            File directory = new File(AppUtils.getBackupDirPath(this));
            File[] files = directory.listFiles();
            if(files != null) {
                for (int i = 0; i < files.length; ++i) {
                    // Only names whose extension is "zip", in any letter case, become rows. Other
                    // files in the folder are ignored.
                    if (FileUtils.getExtension(files[i].getName()).equalsIgnoreCase("zip")) {
                        BackupFile backupFile = new BackupFile();
                        backupFile.name = files[i].getName();
                        backupFile.path = files[i].getAbsolutePath();
                        backupFile.date = AppUtils.formatDate(files[i].lastModified(), DateFormats.DATE_TIME);
                        backupFile.timestamp = files[i].lastModified();
                        // Integer division rounds down to whole kilobytes. For example, 1500 bytes
                        // gives "1KB" and a 500-byte file shows as "0KB".
                        backupFile.size = files[i].length()/1024 + "KB";
                        backupFiles.add(backupFile);
                    }
                }
            }
            try {
                // A failed sort is only logged, and the list keeps its directory order.
                Collections.sort(backupFiles, new TimestampComparator());
            } catch (Exception e)
            {
                e.printStackTrace();
            }
            updateEmptyState();
            fileAdapter.notifyDataSetChanged();
            backupPathLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.backup_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        int id = item.getItemId();

        switch (id) {
            case R.id.sort_new:
                // The "new" entry uses the same newest-first order that onCreate applies.
                Collections.sort(backupFiles,new TimestampComparator());
                fileAdapter.notifyDataSetChanged();
                return true;
            case R.id.sort_old:
                // The "old" entry orders rows by their date text, not by the numeric timestamp.
                Collections.sort(backupFiles,new DateTextComparator());
                fileAdapter.notifyDataSetChanged();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    public void deleteBackup(final int position) {
        selectedPosition = position;
        // In mode 1 only the position is kept here. The row is removed later, in onDeleteResult,
        // once the helper's result arrives.
        if(restoreFrom == 1) {
            driveBackupHelper.connect();
        }
        if(restoreFrom == 0) {
            File file = new File(backupFiles.get(position).path);
            int message;
            // The row is removed only if the file was actually deleted. On failure the list is
            // unchanged and the user sees the unable-to-delete message.
            if (file.delete()) {
                backupFiles.remove(position);
                updateEmptyState();
                fileAdapter.notifyDataSetChanged();
                message = R.string.delete_successfully;
            } else {
                message = R.string.unable_to_delete;

            }
            AppUtils.showMessage(this, getString(message));

        }
    }

    @Override
    public void onDeleteResult(boolean isSuccessfullyDeleted) {
        int message;
        if(isSuccessfullyDeleted) {
            backupFiles.remove(selectedPosition);
            updateEmptyState();
            fileAdapter.notifyDataSetChanged();
            message = R.string.delete_successfully;
        } else {
            message = R.string.unable_to_delete;
        }
        AppUtils.showMessage(this, getString(message));
    }

    /**
     * Called after each change to backupFiles. The placeholder shows only when the list has no
     * rows.
     */
    public final void updateEmptyState() {
        if (backupFiles.size() > 0) {
            noBackupLayout.setVisibility(View.GONE);
        } else {
            noBackupLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onBackupOptionClick(final int position, int option) {
        // Builds a fresh dialog on each tap. The final position is captured by the row listeners
        // below.
        final Dialog dialog = new Dialog(context);
        dialog.setContentView(R.layout.zip_list_dialog);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        LinearLayout linearview = (LinearLayout) dialog.findViewById(R.id.linearview);
        LinearLayout lineardelete = (LinearLayout) dialog.findViewById(R.id.lineardelete);
        LinearLayout uploaddrive = (LinearLayout) dialog.findViewById(R.id.linearuploaddrive);
        dialog.show();
        linearview.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if(restoreFrom == 0) {
                    // Passes false as the second argument, whereas the backup action in Settings
                    // passes true. The -1 matches that call as well.
                    backupManager.backupOrRestore(driveBackupHelper, false, backupFiles.get(position).path, -1);
                }
                if(restoreFrom == 1) {
                }

                dialog.dismiss();
            }
        });
        uploaddrive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

            }
        });

        lineardelete.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Shared by both confirmation buttons. The second dialog only asks for
                // confirmation; the delete itself happens in deleteBackup.
                DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        switch (which) {
                            case DialogInterface.BUTTON_POSITIVE:
                                // An exception from deleteBackup is logged, and the dialogs stay
                                // open because the dismiss calls after it are skipped.
                                try {
                                    deleteBackup(position);
                                    dialogInterface.dismiss();
                                    dialog.dismiss();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                break;
                            case DialogInterface.BUTTON_NEGATIVE:
                                break;
                            default:
                                // Any other button value returns early, so the options dialog
                                // stays open.
                                return;
                        }
                        // Reached after Yes or No, so either choice also closes the options
                        // dialog.
                        dialog.dismiss();
                    }
                };
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setTitle("Alert Dialog");
                builder.setMessage("Are you sure want to delete?");
                builder.setPositiveButton("Yes", dialogClickListener);
                builder.setNegativeButton("No", dialogClickListener);
                builder.show();

            }
        });
    }

    @Override
    public void onBackPressed() {
        Intent returnIntent = new Intent();
        // An empty Intent with RESULT_OK is set before the back dispatch, so a caller that started
        // this screen for a result always sees OK.
        setResult(Activity.RESULT_OK, returnIntent);
        getOnBackPressedDispatcher().onBackPressed();
    }

    /**
     * Compares the formatted date strings lexically and case-insensitively, in ascending order.
     * The result follows the characters of the text, which may differ from the timestamp order.
     */
    public class DateTextComparator implements Comparator {
        @Override
        public int compare(Object cmp1, Object cmp2) {
            // Sorts by the formatted date text
            return ((BackupFile)cmp1).date.compareToIgnoreCase(((BackupFile)cmp2).date);
        }
    }

    public class TimestampComparator implements Comparator {


        public int compare(Object cmp1, Object cmp2) {
            // Arguments are compared in reverse, which gives descending order. For timestamps 100
            // and 200, compare(100, 200) evaluates 200 compareTo 100, a positive value, so 200
            // sorts first.
            return Long.valueOf(((BackupFile)cmp2).timestamp).compareTo(((BackupFile)cmp1).timestamp);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request code 465 carries a sign-in result. If it fails, the user sees an error; if it
        // succeeds, the helper connects unless it is already connected.
        if (requestCode == 465) {
            if (resultCode != RESULT_OK) {
                AppUtils.showMessage(this, getString(R.string.sign_in_error));
            } else {
                if(!driveBackupHelper.isConnected) {
                    driveBackupHelper.connect();
                }
            }
        }

    }
}
