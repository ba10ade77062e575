/*
 * Builds a screen that lists coaching exercise videos and goodie videos by category, where each
 * row can be downloaded from Firebase Storage into the app's files directory or deleted again.
 * onCreate first groups exercises from StorageService and goodies from stored Realm events into
 * category maps, then inflates one section per category with one row per item. The views hold the
 * download state: a status icon's tag is the drawable it shows, a row's remove button tag is the
 * video URL when downloaded or an empty string otherwise, and category icons are tagged with the
 * category key. The bulk download, bulk remove and edit-mode walks read those tags, and the hide
 * flag, toggled from the toolbar, decides whether remove buttons may appear.
 */
package com.me.snorefree;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.storage.FileDownloadTask;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.OnProgressListener;
import com.google.firebase.storage.StorageReference;
import com.me.snorefree.analytics.AnalyticsSettings;
import com.me.snorefree.base.BaseActivity;
import com.me.snorefree.coachingModels.Exercise;
import com.me.snorefree.model.Event;
import com.me.snorefree.model.Goodie;
import com.me.snorefree.service.StorageService;

import io.realm.Realm;
import io.realm.RealmResults;
import io.realm.Sort;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class DownloadManagerActivity extends BaseActivity {

    /**
     * True while not in edit mode. It keeps every remove button hidden, and it is read both when
     * rows are built and when downloads finish.
     */
    boolean hide = true;
    /**
     * Goodie uids already placed in goodiesMap. A goodie that appears in several events is listed
     * once, and because events arrive newest first, the copy from the most recent event is the one
     * kept.
     */
    List<String> listedGoodieUids = new ArrayList<>();
    /**
     * Goodies grouped by their category. Insertion order follows the first appearance of each
     * category in the newest-first event list, and each section is filled by initExercises and
     * read by initLayout and the remove handlers.
     */
    Map<String, List<Goodie>> goodiesMap;

    /**
     * Exercises grouped by category in the order StorageService returns them. initLayout re-sorts
     * the keys, and the per-category lists are sorted in place by title.
     */
    Map<String, List<Exercise>> categoryMap;

    /**
     * The full exercise list. Remove listeners search it to map a button's URL tag back to its
     * exercise.
     */
    List<Exercise> exercises;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before findViewById, and the toolbar must be installed as the
        // action bar before getSupportActionBar is dereferenced below.
        setContentView(R.layout.activity_download_manager);

        Toolbar myToolbar = findViewById(R.id.my_toolbar);
        setSupportActionBar(myToolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        // Both maps must be filled before initLayout, which iterates them to inflate the sections.
        initExercises();
        initLayout();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, not only on first creation, so returning to the screen reports it
        // again.
        AnalyticsSettings.screenDownloads(getApplicationContext());
    }

    private void initExercises() {
        // Reads the current value once. Later changes in StorageService do not reach this screen.
        exercises  = StorageService.getExercises().getValue();
        categoryMap = new LinkedHashMap<>();
        for (Exercise exercise : exercises) {
            if (!categoryMap.containsKey(exercise.getCategory())) {
                categoryMap.put(exercise.getCategory(), new ArrayList<>());
            }

            // The key was inserted just above when missing, so get always returns a list here.
            Objects.requireNonNull(categoryMap.get(exercise.getCategory())).add(exercise);
        }
        List<Event> events = getEvents();
        goodiesMap = new LinkedHashMap<>();
        for (Event event : events) {
            // Events without a goodie, or with a goodie that has no video URL, are skipped because
            // there is nothing to download for them.
            if (event.getGoodie() != null && event.getGoodie().getVideoURL() != null){
                if (!listedGoodieUids.contains(event.getGoodie().getUid())) {
                    if (!goodiesMap.containsKey(event.getGoodie().getCategory())) {
                        goodiesMap.put(event.getGoodie().getCategory(), new ArrayList<>());
                    }

                    listedGoodieUids.add(event.getGoodie().getUid());
                    Objects.requireNonNull(goodiesMap.get(event.getGoodie().getCategory())).add(event.getGoodie());
                }
            }
        }

    }

    // Method to get event objects
    public List<Event> getEvents() {
        Realm realm = Realm.getDefaultInstance();

        // Newest events come first, which decides which copy of a duplicated goodie initExercises
        // keeps and the order in which goodie categories are first inserted.
        RealmResults<Event> eventsResults = realm.where(Event.class).sort("timestamp", Sort.DESCENDING).findAll();
        // Copies the live results into a plain list so callers can iterate and index it like any
        // other list.
        return new ArrayList<>(eventsResults);
    }


    private int getPixelFromDp(int dps) {
        int densityDpi = this.getResources().getDisplayMetrics().densityDpi;
        // Multiplies before dividing so the integer division loses little. For 40 dp at 480 dpi,
        // 40 * 480 / 160 = 120 px; at 420 dpi, 16800 / 160 = 105 px.
        return dps * densityDpi / 160;
    }

    private void initLayout() {
        LinearLayout layout = findViewById(R.id.download_manager_main_layout);

        // One params object is shared by every row. Each row gets full width and a fixed 40 dp
        // height.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, getPixelFromDp(40));
        layoutParams.setMargins(0,0,0,0);


        // Goodies Handler
        for (final String category : goodiesMap.keySet())
        {

            // Goodie sections are added before the exercise sections, so they appear at the top.
            final LinearLayout downloadManagerCategory = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.download_manager_categories, null);
            final TextView categoryTitle = downloadManagerCategory.findViewById(R.id.download_category_title);
            // Every goodie section shows the same title. The category icon's tag, set below, is
            // what tells sections apart for the remove and download handlers.
            categoryTitle.setText("Goodies");

            List<Goodie> goodies = Objects.requireNonNull(goodiesMap.get(category));
            // Rows are ordered by title ignoring case, even though each row displays the goodie's
            // keyword.
            Collections.sort(goodies, new Comparator<Goodie>() {
                @Override
                public int compare(final Goodie object1, final Goodie object2) {
                    return object1.getTitle().toLowerCase().compareTo(object2.getTitle().toLowerCase());
                }
            });

            for (final Goodie goodie : goodies) {

                final LinearLayout downloadManagerExercise = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.download_manager_exercise, null);

                downloadManagerExercise.setLayoutParams(layoutParams);
                TextView textView = downloadManagerExercise.findViewById(R.id.download_exercise_title);
                textView.setText(goodie.getKeyword());

                final TextView size = downloadManagerExercise.findViewById(R.id.size);
                size.setText(goodie.getSize());

                final ImageView imageView  = downloadManagerExercise.findViewById(R.id.download_exercise_image);
                final ImageView removeDownloadButton = downloadManagerExercise.findViewById(R.id.remove_download_button);


                // Row state comes from whether the file exists on disk. A downloaded row has no
                // click listener on its status icon, so tapping it does nothing.
                if (isDownloadedForGoodie(goodie)) {
                    imageView.setImageResource(R.drawable.settings_downloaded);
                    imageView.setTag(R.drawable.settings_downloaded);
                    // The remove button's tag doubles as state: a URL marks the row as downloaded,
                    // and an empty string marks it as not downloaded. loopViews and the bulk
                    // remove walk skip rows whose tag is empty.
                    removeDownloadButton.setTag(goodie.getVideoURL());
                } else {
                    imageView.setImageResource(R.drawable.settings_download_available);
                    imageView.setTag(R.drawable.settings_download_available);
                    // Empty tag so the (String) casts in loopViews and the bulk remove walk
                    // succeed and the row is skipped.
                    removeDownloadButton.setTag("");
                    imageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The progress text is looked up at click time from this row, so each
                            // download updates only its own row.
                            TextView progressText = downloadManagerExercise.findViewById(R.id.progress_text);
                            downloadGoodie(goodie.getVideoURL(), goodie.getRemoteVideoPath(), (ImageView) v, removeDownloadButton, progressText, goodie.getCategory(), size);
                        }
                    });
                }

                downloadManagerCategory.addView(downloadManagerExercise);
            }

            final ImageView downloadCategoryIcon = downloadManagerCategory.findViewById(R.id.download_category_image);
            // The header icon is tagged with the raw category key. Download callbacks compare it
            // ignoring case to confirm they found this section's header.
            downloadCategoryIcon.setTag(category);

            // The header state comes from each goodie's localUri, not from the disk check used for
            // the rows. When every goodie has one, the icon shows as downloaded and gets no
            // listener.
            if (allChildrenAreDownloadedForGoodies(Objects.requireNonNull(goodiesMap.get(category)))) {
                downloadCategoryIcon.setImageResource(R.drawable.settings_downloaded);
            } else {
                downloadCategoryIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Starts a download for every row in this section that still shows the
                        // download-available icon.
                        downloadChildrenVideos(downloadManagerCategory);
                    }
                });
            }

            final ImageView removeCategoryDownloads = downloadManagerCategory.findViewById(R.id.remove_download_button_cat);
            removeCategoryDownloads.setTag(category);
            // The listener is attached even outside edit mode, but the button only becomes visible
            // once hide is false.
            if (anyChildrenAreDownloadedForGoodies(Objects.requireNonNull(goodiesMap.get(category)))) {
                if (!hide) {
                    removeCategoryDownloads.setVisibility(View.VISIBLE);
                }

                removeCategoryDownloads.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        removeChildrenVideos(downloadManagerCategory);
                    }
                });
            }

            layout.addView(downloadManagerCategory);
        }


        // Fixed display order for the known exercise categories, matched against the upper-cased
        // category key.
        List<String> categoryOrder = Arrays.asList("LIPS", "FRONTTONGUE", "REARTONGUE", "THROAT");
        // Exercises handled here
        List<String> categories = new ArrayList<>(categoryMap.keySet());
        Collections.sort(categories, new Comparator<String>() {
            @Override
            public int compare(String category1, String category2) {
                // indexOf gives -1 for a category not in the list, so unknown categories sort
                // ahead of LIPS. For example, "Throat" gets 3, "lips" gets 0 and "Other" gets -1,
                // giving Other, lips, Throat. The sort is stable, so unknown categories keep their
                // original order.
                int index1 = categoryOrder.indexOf(category1.toUpperCase());
                int index2 = categoryOrder.indexOf(category2.toUpperCase());
                return Integer.compare(index1, index2);
            }
        });

        for (final String category : categories)
        {

            final LinearLayout downloadManagerCategory = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.download_manager_categories, null);
            TextView textView = downloadManagerCategory.findViewById(R.id.download_category_title);
            // Unknown categories get an empty title from getCategoryTitle.
            textView.setText(getCategoryTitle(category));


            List<Exercise> exercises = Objects.requireNonNull(categoryMap.get(category));
            // Sorts the list stored in categoryMap in place, so later lookups see the same
            // alphabetical order.
            Collections.sort(exercises, new Comparator<Exercise>() {
                @Override
                public int compare(final Exercise object1, final Exercise object2) {
                    return object1.getTitle().toLowerCase().compareTo(object2.getTitle().toLowerCase());
                }
            });

            for (final Exercise exercise : exercises) {

                final LinearLayout downloadManagerExercise = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.download_manager_exercise, null);

                downloadManagerExercise.setLayoutParams(layoutParams);
                TextView textViewExercise = downloadManagerExercise.findViewById(R.id.download_exercise_title);
                textViewExercise.setText(exercise.getTitle());


                final TextView size = downloadManagerExercise.findViewById(R.id.size);
                size.setText(exercise.getSize());

                final ImageView imageView  = downloadManagerExercise.findViewById(R.id.download_exercise_image);
                final ImageView removeDownloadButton = downloadManagerExercise.findViewById(R.id.remove_download_button);

                // Same tagging scheme as the goodie rows: the status icon's tag is the drawable
                // id, and the remove button's tag is the URL or an empty string.
                if (isDownloaded(exercise.getVideoURL())) {
                    imageView.setImageResource(R.drawable.settings_downloaded);
                    imageView.setTag(R.drawable.settings_downloaded);
                    removeDownloadButton.setTag(exercise.getVideoURL());
                } else {
                    imageView.setImageResource(R.drawable.settings_download_available);
                    imageView.setTag(R.drawable.settings_download_available);
                    removeDownloadButton.setTag("");
                    imageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            TextView progressText = downloadManagerExercise.findViewById(R.id.progress_text);
                            downloadVideo(exercise.getVideoURL(), exercise.getRemoteVideoPath(), (ImageView) v, removeDownloadButton, progressText, exercise.getCategory(), size);
                        }
                    });
                }

                downloadManagerCategory.addView(downloadManagerExercise);
            }

            final ImageView downloadCategoryIcon = downloadManagerCategory.findViewById(R.id.download_category_image);
            downloadCategoryIcon.setTag(category);

            // As for goodies, the header state comes from each exercise's localUri, while the rows
            // use the disk check.
            if (allChildrenAreDownloaded(Objects.requireNonNull(categoryMap.get(category)))) {
                downloadCategoryIcon.setImageResource(R.drawable.settings_downloaded);
            } else {
                downloadCategoryIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        downloadChildrenVideos(downloadManagerCategory);
                    }
                });
            }

            final ImageView removeCategoryDownloads = downloadManagerCategory.findViewById(R.id.remove_download_button_cat);
            removeCategoryDownloads.setTag(category);
            if (anyChildrenAreDownloaded(Objects.requireNonNull(categoryMap.get(category)))) {
                if (!hide) {
                    removeCategoryDownloads.setVisibility(View.VISIBLE);
                }

                removeCategoryDownloads.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        removeChildrenVideos(downloadManagerCategory);
                    }
                });
            }

            layout.addView(downloadManagerCategory);
        }
    }

    /**
     * Returns true when no exercise has a localUri, which includes an empty list. It is the
     * inverse of anyChildrenAreDownloaded.
     */
    private boolean noChildrenAreDownloaded(List<Exercise> exercises) {
        for (Exercise exercise : exercises) {
            if (exercise.getLocalUri() != null) {
                return false;
            }
        }
        return true;
    }

    /**
     * Stops at the first exercise with a localUri. An empty list gives false.
     */
    private boolean anyChildrenAreDownloaded(List<Exercise> exercises) {
        for (Exercise exercise : exercises) {
            if (exercise.getLocalUri() != null) {
                return true;
            }
        }
        return false;
    }

    /**
     * Goodie counterpart of anyChildrenAreDownloaded. It stops at the first goodie with a
     * localUri.
     */
    private boolean anyChildrenAreDownloadedForGoodies(List<Goodie> goodies) {
        for (Goodie goodie : goodies) {
            if (goodie.getLocalUri() != null) {
                return true;
            }
        }
        return false;
    }

    private void removeChildrenVideos(LinearLayout downloadManagerCategory) {
        // Removes every downloaded video in the given section by clicking the remove buttons of
        // its rows.
        loopCategoryChildrenViewsAndRemoveVideos(downloadManagerCategory);
    }

    private String getCategoryTitle(String category) {
        // Matching ignores case because the key is upper-cased first. Any other key falls through
        // to the empty string.
        switch (category.toUpperCase()) {
            case "FRONTTONGUE":
                return getResources().getString(R.string.category_front_tongue);
            case "LIPS":
                return getResources().getString(R.string.category_lips);
            case "REARTONGUE":
                return getResources().getString(R.string.category_rear_tongue);
            case "THROAT":
                return getResources().getString(R.string.category_throat);
        }

        return "";
    }

    private void downloadChildrenVideos(LinearLayout downloadManagerCategory) {
        // Starts a download for each row in the section whose status icon still shows as
        // available.
        loopCategoryChildrenViewsAndDownloadVideos(downloadManagerCategory);
    }

    /**
     * Returns false at the first exercise without a localUri. An empty list counts as fully
     * downloaded.
     */
    private boolean allChildrenAreDownloaded(List<Exercise> exercises) {
        for (Exercise exercise : exercises) {
            if (exercise.getLocalUri() == null) {
                return false;
            }
        }
        return true;
    }

    /**
     * Goodie counterpart of allChildrenAreDownloaded. An empty list returns true.
     */
    private boolean allChildrenAreDownloadedForGoodies(List<Goodie> goodies) {
        for (Goodie goodie : goodies) {
            if (goodie.getLocalUri() == null) {
                return false;
            }
        }
        return true;
    }

    /**
     * Downloads one exercise video into the files directory, using videoName as the file name, and
     * keeps the row and its section header in step with the transfer. The row's state is carried
     * in the view tags that the bulk walks and loopViews read.
     */
    private void downloadVideo(final String videoName, final String remoteVideoPath, final ImageView downloadStatusImage, final ImageView removeDownloadImage, final TextView progressText, final  String category, final TextView sizetext) {
        // Create a storage reference from our app
        StorageReference storageRef = FirebaseStorage.getInstance().getReference().child(remoteVideoPath);
        // The status icon is swapped for the progress text until the transfer ends. After a failed
        // transfer the row shows its download icon again, so the download can be retried.
        downloadStatusImage.setVisibility(View.GONE);
        // The progress text takes the place of the hidden status icon, and the size label is
        // hidden while the transfer runs.
        progressText.setVisibility(View.VISIBLE);
        sizetext.setVisibility(View.INVISIBLE);
        File directory = getFilesDir();
        // The local file name is the video URL string itself. isFileOnDisk and removeFile are
        // given the same string, so the three must agree.
        final File  tempFile = new File(directory, videoName);

        storageRef.getFile(tempFile)
                .addOnSuccessListener(new OnSuccessListener<FileDownloadTask.TaskSnapshot>() {
                    @Override
                    public void onSuccess(FileDownloadTask.TaskSnapshot taskSnapshot) {
                        // Local temp file has been created

                        // Log if download is successful
                        Log.d("Download", "Download successful for file: " + tempFile.getName());

                        downloadStatusImage.setVisibility(View.VISIBLE);
                        // Replaces the download listener with a no-op so tapping a finished row
                        // does not download it again.
                        downloadStatusImage.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                            }
                        });
                        progressText.setVisibility(View.INVISIBLE);
                        // Reset so the next download on this row starts at 0% instead of showing
                        // the old value.
                        progressText.setText("0%");
                        sizetext.setVisibility(View.VISIBLE);
                        downloadStatusImage.setImageResource(R.drawable.settings_downloaded);
                        // Changing the tag stops loopCategoryChildrenViewsAndDownloadVideos from
                        // clicking this row again.
                        downloadStatusImage.setTag(R.drawable.settings_downloaded);

                        if (!hide) {
                            removeDownloadImage.setVisibility(View.VISIBLE);
                            removeDownloadImage.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    removeVideo(videoName, remoteVideoPath, v);
                                }
                            });
                        }
                        // The tag takes File.getName(), the last path component of videoName. It
                        // equals the video URL only when the URL holds no path separator, and
                        // loopViews needs that equality to find the exercise again.
                        removeDownloadImage.setTag(tempFile.getName());

                        // Reads localUri values from categoryMap. The header turns to downloaded
                        // only when every exercise in the category has one.
                        if (allChildrenAreDownloaded(categoryMap.get(category))) {
                            // Assumes the status icon is a direct child of the row's root, and the
                            // row a direct child of the category section, so the grandparent is
                            // the section.
                            LinearLayout linearLayout = (LinearLayout) downloadStatusImage.getParent().getParent();
                            ImageView parentCategoryView = linearLayout.findViewById(R.id.download_category_image);
                            if (category.equalsIgnoreCase((String) parentCategoryView.getTag())) {
                                parentCategoryView.setImageResource(R.drawable.settings_downloaded);
                                parentCategoryView.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {

                                    }
                                });
                            }
                        }

                        ImageView removeCategoryDownloads = ((LinearLayout) downloadStatusImage.getParent().getParent()).findViewById(R.id.remove_download_button_cat);
                        // Only an INVISIBLE button is made visible. A button in any other
                        // visibility state is left unchanged.
                        if (!hide && removeCategoryDownloads.getVisibility() == View.INVISIBLE) {
                            removeCategoryDownloads.setVisibility(View.VISIBLE);
                        }
                        removeCategoryDownloads.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Uses the button's own grandparent, the section, rather than a
                                // captured reference.
                                removeChildrenVideos(((LinearLayout) v.getParent().getParent()));
                            }
                        });
                    }
                }).addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(@NonNull Exception exception) {
                        // Handle any errors
                        Log.d("Download", "Download failed for file: " + tempFile.getName());
                        // On failure the row goes back to its icon, which still carries the
                        // download listener and the download-available tag, so it can be retried
                        // singly or by the category button.
                        downloadStatusImage.setVisibility(View.VISIBLE);
                        progressText.setVisibility(View.INVISIBLE);
                        sizetext.setVisibility(View.VISIBLE);
                    }
        }).addOnProgressListener(new OnProgressListener<FileDownloadTask.TaskSnapshot>() {
            @Override
            public void onProgress(@NonNull FileDownloadTask.TaskSnapshot taskSnapshot) {
                // Truncates the percentage. 1,500,000 of 4,000,000 bytes gives 37.5, shown as
                // "37%". With both counts at 0, 0.0 / 0 is NaN, which casts to 0.
                String progress = (int) (taskSnapshot.getBytesTransferred() * 100.0 / taskSnapshot.getTotalByteCount()) +"%";
                progressText.setText(progress);
            }
        });
    }

    /**
     * Same flow as downloadVideo, but header completion is checked against goodiesMap and the
     * remove button on a finished row calls removeVideoForGoodie.
     */
    private void downloadGoodie(final String videoName, final String remoteVideoPath, final ImageView downloadStatusImage, final ImageView removeDownloadImage, final TextView progressText, final  String category, final TextView sizetext) {
        // Create a storage reference from our app
        StorageReference storageRef = FirebaseStorage.getInstance().getReference().child(remoteVideoPath);
        downloadStatusImage.setVisibility(View.GONE);
        progressText.setVisibility(View.VISIBLE);
        sizetext.setVisibility(View.INVISIBLE);
        File directory = getFilesDir();
        final File  tempFile = new File(directory, videoName);

        storageRef.getFile(tempFile)
                .addOnSuccessListener(new OnSuccessListener<FileDownloadTask.TaskSnapshot>() {
                    @Override
                    public void onSuccess(FileDownloadTask.TaskSnapshot taskSnapshot) {
                        // Local temp file has been created

                        // Log if download is successful
                        Log.d("Download", "Download successful for file: " + tempFile.getName());

                        downloadStatusImage.setVisibility(View.VISIBLE);
                        downloadStatusImage.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                            }
                        });
                        progressText.setVisibility(View.INVISIBLE);
                        progressText.setText("0%");
                        sizetext.setVisibility(View.VISIBLE);
                        downloadStatusImage.setImageResource(R.drawable.settings_downloaded);
                        downloadStatusImage.setTag(R.drawable.settings_downloaded);

                        if (!hide) {
                            removeDownloadImage.setVisibility(View.VISIBLE);
                            removeDownloadImage.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    removeVideoForGoodie(videoName, remoteVideoPath, v);
                                }
                            });
                        }
                        removeDownloadImage.setTag(tempFile.getName());

                        // The category passed in is the goodie's own category, which is also the
                        // goodiesMap key and the header icon's tag.
                        if (allChildrenAreDownloadedForGoodies(goodiesMap.get(category))) {
                            LinearLayout linearLayout = (LinearLayout) downloadStatusImage.getParent().getParent();
                            ImageView parentCategoryView = linearLayout.findViewById(R.id.download_category_image);
                            if (category.equalsIgnoreCase((String) parentCategoryView.getTag())) {
                                parentCategoryView.setImageResource(R.drawable.settings_downloaded);
                                parentCategoryView.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {

                                    }
                                });
                            }
                        }

                        // Edit mode decides visibility. The listener is attached either way, so
                        // the button works as soon as it is shown.
                        ImageView removeCategoryDownloads = ((LinearLayout) downloadStatusImage.getParent().getParent()).findViewById(R.id.remove_download_button_cat);
                        if (!hide && removeCategoryDownloads.getVisibility() == View.INVISIBLE) {
                            removeCategoryDownloads.setVisibility(View.VISIBLE);
                        }
                        removeCategoryDownloads.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                removeChildrenVideos(((LinearLayout) v.getParent().getParent()));
                            }
                        });
                    }
                }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(@NonNull Exception exception) {
                // Handle any errors
                Log.d("Download", "Download failed for file: " + tempFile.getName());
                downloadStatusImage.setVisibility(View.VISIBLE);
                progressText.setVisibility(View.INVISIBLE);
                sizetext.setVisibility(View.VISIBLE);
            }
        }).addOnProgressListener(new OnProgressListener<FileDownloadTask.TaskSnapshot>() {
            @Override
            public void onProgress(@NonNull FileDownloadTask.TaskSnapshot taskSnapshot) {
                // Same truncating percentage as for exercise downloads.
                String progress = (int) (taskSnapshot.getBytesTransferred() * 100.0 / taskSnapshot.getTotalByteCount()) +"%";
                progressText.setText(progress);
            }
        });
    }

    /**
     * view is the row's remove button. Its direct parent must be the row root, and the row's
     * parent the category section. The UI only changes when StorageService reports that the file
     * was removed.
     */
    private void removeVideo(String videoUrl, String remoteVideoPath, View view) {
        if (StorageService.removeFile(this, videoUrl)) {
            view.setVisibility(View.INVISIBLE);
            // Clearing the tag marks the row as not downloaded for loopViews and the bulk remove
            // walk.
            view.setTag("");
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
            LinearLayout linearLayout = (LinearLayout) view.getParent();
            LinearLayout parent = (LinearLayout) linearLayout.getParent();
            // Recovers the category key from the section's displayed title. This requires the
            // title to be one of the four localized category strings, because any other title maps
            // to "Throat".
            String category = reverseCategoryTitle(((TextView) parent.findViewById(R.id.download_category_title)).getText().toString());
            TextView sizeText = linearLayout.findViewById(R.id.size);
            ImageView downloadImageList = linearLayout.findViewById(R.id.download_exercise_image);
            downloadImageList.setImageResource(R.drawable.settings_download_available);
            downloadImageList.setTag(R.drawable.settings_download_available);
            downloadImageList.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Restores the same download call the row had when it was first built, reusing
                    // this button as the row's remove button.
                    downloadVideo(videoUrl, remoteVideoPath, (ImageView) v, (ImageView) view, linearLayout.findViewById(R.id.progress_text), category, sizeText);
                }
            });

            LinearLayout categoryLayout = (LinearLayout) downloadImageList.getParent().getParent();

            ImageView downloadCategoryImage = categoryLayout.findViewById(R.id.download_category_image);
            // Any removal means the category is no longer complete, so the header icon goes back
            // to download-available and downloads the whole section again when tapped.
            if (category.equalsIgnoreCase((String) downloadCategoryImage.getTag())) {
                downloadCategoryImage.setImageResource(R.drawable.settings_download_available);
                downloadCategoryImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        downloadChildrenVideos((LinearLayout) v.getParent().getParent());
                    }
                });
            }

            // Checks localUri values, not the disk. When none remain, the category remove button
            // is hidden and disarmed. requireNonNull fails if reverseCategoryTitle returns a
            // spelling that is not a categoryMap key.
            if (noChildrenAreDownloaded(Objects.requireNonNull(categoryMap.get(category)))) {
                ImageView removeCategoryDownloads = ((LinearLayout) view.getParent().getParent()).findViewById(R.id.remove_download_button_cat);
                removeCategoryDownloads.setVisibility(View.INVISIBLE);
                removeCategoryDownloads.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                });
            }
        }
    }

    /**
     * Same as removeVideo, except that a re-download goes through downloadGoodie, and the goodie
     * category is the section's key (every goodie section is titled "Goodies").
     */
    private void removeVideoForGoodie(String videoUrl, String remoteVideoPath, View view) {
        if (StorageService.removeFile(this, videoUrl)) {
            view.setVisibility(View.INVISIBLE);
            view.setTag("");
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
            LinearLayout linearLayout = (LinearLayout) view.getParent();
            LinearLayout parent = (LinearLayout) linearLayout.getParent();
            String category = (String) parent.findViewById(R.id.download_category_image).getTag();
            TextView sizeText = linearLayout.findViewById(R.id.size);
            ImageView downloadImageList = linearLayout.findViewById(R.id.download_exercise_image);
            downloadImageList.setImageResource(R.drawable.settings_download_available);
            downloadImageList.setTag(R.drawable.settings_download_available);
            downloadImageList.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    downloadGoodie(videoUrl, remoteVideoPath, (ImageView) v, (ImageView) view, linearLayout.findViewById(R.id.progress_text), category, sizeText);
                }
            });

            LinearLayout categoryLayout = (LinearLayout) downloadImageList.getParent().getParent();

            ImageView downloadCategoryImage = categoryLayout.findViewById(R.id.download_category_image);
            if (category.equalsIgnoreCase((String) downloadCategoryImage.getTag())) {
                downloadCategoryImage.setImageResource(R.drawable.settings_download_available);
                downloadCategoryImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        downloadChildrenVideos((LinearLayout) v.getParent().getParent());
                    }
                });
            }

            // When no goodie in the category has a localUri left, the category remove button is
            // hidden and disarmed.
            if (!anyChildrenAreDownloadedForGoodies(Objects.requireNonNull(goodiesMap.get(category)))) {
                ImageView removeCategoryDownloads = ((LinearLayout) view.getParent().getParent()).findViewById(R.id.remove_download_button_cat);
                removeCategoryDownloads.setVisibility(View.INVISIBLE);
                removeCategoryDownloads.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                });
            }
        }
    }

    /**
     * Maps a displayed title back to a category key by comparing with the localized strings,
     * ignoring case. The categoryMap lookup in removeVideo is case-sensitive, so these spellings
     * must equal the exercises' category strings exactly, and every title that matches none of the
     * first three returns "Throat".
     */
    private String reverseCategoryTitle (String categoryTitle) {
        if (categoryTitle.equalsIgnoreCase(getResources().getString(R.string.category_lips))) {
            return "Lips";
        } else if (categoryTitle.equalsIgnoreCase(getResources().getString(R.string.category_front_tongue))) {
            return "FrontTongue";
        } else if (categoryTitle.equalsIgnoreCase(getResources().getString(R.string.category_rear_tongue))) {
            return "RearTongue";
        } else {
            return "Throat";
        }
    }

    private boolean isDownloaded(String videoUrl) {
        // Row state at build time comes from the file on disk, not from the exercise's localUri.
        return StorageService.isFileOnDisk(this, videoUrl);
    }

    private boolean isDownloadedForGoodie(Goodie goodie) {
        return StorageService.isFileOnDisk(this, goodie.getVideoURL());
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.menu_toolbar, menu);
        MenuItem edit = menu.findItem(R.id.action_edit);
        MenuItem finish = menu.findItem(R.id.action_finish);
        // In normal mode only the edit item shows; in edit mode only the finish item shows.
        if (hide) {
            edit.setVisible(true);
            finish.setVisible(false);
        }

        if (!hide) {
            edit.setVisible(false);
            finish.setVisible(true);
        }

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_edit) {
            hide = false;
            toggleButtons();
            // Rebuilds the menu through onCreateOptionsMenu so the item matching the new hide
            // value shows.
            supportInvalidateOptionsMenu();
        }

        if (item.getItemId() == R.id.action_finish) {
            hide = true;
            toggleButtons();
            supportInvalidateOptionsMenu();
        }

        // Other items, including ones these checks do not match, still reach the base handler.
        return super.onOptionsItemSelected(item);
    }

    private void toggleButtons() {
        LinearLayout downloadManagerMainLayout = findViewById(R.id.download_manager_main_layout);
        // Walks the whole screen so every section's remove buttons follow the new hide value.
        loopViews(downloadManagerMainLayout);
    }

    private void loopViews(ViewGroup layout) {

        // Recursive walk over the view tree. ImageViews are leaves; only ViewGroups are descended
        // into.
        for (int i = 0; i < layout.getChildCount(); i++) {
            View view = layout.getChildAt(i);
            // Leaving edit mode hides the category remove buttons. Entering edit mode reveals
            // those of categories with downloads; the button's tag is the category key.
            if (view instanceof ImageView && view.getId() == R.id.remove_download_button_cat && hide) {
                view.setVisibility(View.INVISIBLE);
            } else if (view instanceof ImageView && view.getId() == R.id.remove_download_button_cat
                    && (categoryMap.containsKey(view.getTag()) ? anyChildrenAreDownloaded(categoryMap.get(view.getTag()))
                    : anyChildrenAreDownloadedForGoodies(goodiesMap.get(view.getTag())))) {
                view.setVisibility(View.VISIBLE);
            }

            if (view instanceof ImageView && view.getId() == R.id.remove_download_button) {

                // The (String) cast relies on every row remove button tag being a String, either
                // the URL or an empty string. Rows with an empty tag are not downloaded and stay
                // untouched in both modes.
                if (hide && !((String)view.getTag()).isEmpty()) {
                    view.setVisibility(View.INVISIBLE);
                } else if (!hide && !((String)view.getTag()).isEmpty()) {
                    view.setVisibility(View.VISIBLE);
                    // The listener is attached on every entry into edit mode, replacing any
                    // earlier one. It looks up the exercise, then any goodie, whose URL equals the
                    // tag, and removes each match.
                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            for (Exercise exercise : exercises) {
                                if (exercise.getVideoURL().equals(v.getTag())) {
                                    removeVideo(exercise.getVideoURL(), exercise.getRemoteVideoPath(), v);
                                }
                            }

                            for (List<Goodie> currentGoodies : goodiesMap.values()) {
                                for (Goodie goodie : currentGoodies) {
                                    if (goodie.getVideoURL() != null && goodie.getVideoURL().equals(v.getTag())) {
                                        removeVideoForGoodie(goodie.getVideoURL(), goodie.getRemoteVideoPath(), v);
                                    }
                                }
                            }
                        }
                    });
                }
            } else if (view instanceof ViewGroup) {
                loopViews((ViewGroup) view);
            }
        }
    }

    /**
     * Recursive walk over one section that removes every downloaded row. For each remove button
     * with a non-empty tag, it attaches the remove listener and fires it at once.
     */
    private void loopCategoryChildrenViewsAndRemoveVideos(ViewGroup layout) {

        for (int i = 0; i < layout.getChildCount(); i++) {
            View view = layout.getChildAt(i);
            if (view instanceof ImageView && view.getId() == R.id.remove_download_button && !((String)view.getTag()).isEmpty()) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        for (Exercise exercise : exercises) {
                            if (exercise.getVideoURL().equals(v.getTag())) {
                                removeVideo(exercise.getVideoURL(), exercise.getRemoteVideoPath(), v);
                            }
                        }

                        for (List<Goodie> currentGoodies : goodiesMap.values()) {
                            for (Goodie goodie : currentGoodies) {
                                if (goodie.getVideoURL() != null && goodie.getVideoURL().equals(v.getTag())) {
                                    removeVideoForGoodie(goodie.getVideoURL(), goodie.getRemoteVideoPath(), v);
                                }
                            }
                        }
                    }
                });
                // performClick runs the listener immediately, whether or not the button is
                // visible. Removal only changes visibility, tags and listeners, so child indices
                // stay stable during the walk.
                view.performClick();
            } else if (view instanceof ViewGroup) {
                loopCategoryChildrenViewsAndRemoveVideos((ViewGroup) view);
            }
        }
    }

    /**
     * Recursive walk over one section that clicks each status icon still tagged as
     * download-available, starting one transfer per row.
     */
    private void loopCategoryChildrenViewsAndDownloadVideos(ViewGroup layout) {

        for (int i = 0; i < layout.getChildCount(); i++) {
            View view = layout.getChildAt(i);
            // The id check comes first, so only status icons have their tags read, and those tags
            // are always set when the rows are built. The int drawable id is boxed before equals,
            // so it matches the Integer tag.
            if (view instanceof ImageView && view.getId() == R.id.download_exercise_image && view.getTag().equals(R.drawable.settings_download_available)) {
                view.performClick();
            } else if (view instanceof ViewGroup) {
                loopCategoryChildrenViewsAndDownloadVideos((ViewGroup) view);
            }
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        // The toolbar's up arrow acts as the back button.
        onBackPressed();
        return true;
    }
}
