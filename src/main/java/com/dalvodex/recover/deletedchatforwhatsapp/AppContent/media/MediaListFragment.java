/*
 * Shows the files of one media type in a two-column grid, gathered from a source folder and from
 * the matching folder of kept copies. newInstance records the type. onCreateView builds the view,
 * the file list and the adapter, and shares that list through config.files. onViewCreated picks
 * the two folders for the type. Each onResume adds files from both folders, shows the empty layout
 * when nothing is found, and three seconds later gives the grid a fresh adapter. The list lives as
 * long as the view, so files found on earlier resumes stay in it.
 */
package com.dalvodex.recover.deletedchatforwhatsapp.AppContent.media;

import app.adapters.MediaAdapter;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalvodex.recover.deletedchatforwhatsapp.AppContent.MediaFiles;
import com.dalvodex.recover.deletedchatforwhatsapp.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import model.MediaConfig;

public class MediaListFragment extends Fragment {

	RecyclerView recyclerView;

	/**
	 * The list the grid shows. It is created in onCreateView and filled only by loadMediaFiles,
	 * which skips files already in it.
	 */
	List<File> files;

	/**
	 * Holds the media type (1 to 7 in onViewCreated). From onCreateView on, it also holds the same
	 * list object as files.
	 */
	MediaConfig config;

	private RelativeLayout notFoundLayout;


	/**
	 * Chosen by MediaFiles.folderInUse from two candidate source folders. It is null for an
	 * unknown type, and then nothing is read from it.
	 */
	private File primaryDir;
	/**
	 * Folder of kept copies for the same type as primaryDir.
	 */
	private File secondaryDir;
	public MediaAdapter mediaAdapter;

	@Override
	public void onDestroy() {
		super.onDestroy();
		// The previews keep their listener in a static field, which would otherwise hold on to this
		// list's adapter.
		if (VideoPreviewActivity.deleteListener == mediaAdapter) {
			VideoPreviewActivity.deleteListener = null;
		}
		if (ImagePreviewActivity.deleteListener == mediaAdapter) {
			ImagePreviewActivity.deleteListener = null;
		}

	}

	/**
	 * Config is set on the instance directly. The type is kept in the arguments as well, so that a
	 * fragment the system recreates gets its own type back in onCreateView.
	 */
	public static Fragment newInstance(int type) {

		MediaListFragment f = new MediaListFragment();
		f.config = new MediaConfig();
		f.config.mediaType = type;
		Bundle args = new Bundle();
		args.putInt("mediaType", type);
		f.setArguments(args);
		return f;

	}

	@SuppressLint("WrongConstant")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.activity_media_list, container,
				false);
		recyclerView = rootView.findViewById(R.id.recycler_view);
		notFoundLayout = rootView.findViewById(R.id.not_found_layout);

		files = new ArrayList<File>();

		// config is null when the system recreated the fragment through its no-argument
		// constructor, so the type is read back from the arguments, with 1 when absent.
		if (config == null) {
			config = new MediaConfig();
			config.mediaType = getArguments().getInt("mediaType", 1);
		}
		// From here on config.files and files are the same list object, so entries that
		// loadMediaFiles adds are reachable through the config the adapter was given.
		config.files = files;
		mediaAdapter = new MediaAdapter(getContext(), config);
		recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2,
				LinearLayoutManager.VERTICAL, false));
		recyclerView.setAdapter(mediaAdapter);
		mediaAdapter.notifyDataSetChanged();
		return rootView;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		try {
			// Types 6 and 7 read the same folders; loadMediaFiles then keeps only images for 6 and
			// only videos for 7. Any other type leaves both folders null and the list empty.
			switch (config.mediaType) {
			case 1:
				primaryDir = MediaFiles.folderInUse(MediaFiles.whatsAppImagesDir, MediaFiles.whatsAppImagesAltDir);
				secondaryDir = MediaFiles.deletedImagesDir;
				break;
			case 2:
				primaryDir = MediaFiles.folderInUse(MediaFiles.whatsAppVideoDir, MediaFiles.whatsAppVideoAltDir);
				secondaryDir = MediaFiles.deletedVideoDir;
				break;
			case 3:
				primaryDir = MediaFiles.folderInUse(MediaFiles.whatsAppAudioDir, MediaFiles.whatsAppAudioAltDir);
				secondaryDir = MediaFiles.deletedAudioDir;
				break;
			case 4:
				primaryDir = MediaFiles.folderInUse(MediaFiles.whatsAppDocumentsDir, MediaFiles.whatsAppDocumentsAltDir);
				secondaryDir = MediaFiles.deletedDocumentsDir;
				break;
			case 5:
				primaryDir = MediaFiles.folderInUse(MediaFiles.whatsAppVoiceNotesDir, MediaFiles.whatsAppVoiceNotesAltDir);
				secondaryDir = MediaFiles.deletedVoiceNotesDir;
				break;
			case 6:
				primaryDir = MediaFiles.folderInUse(MediaFiles.whatsAppStatusesDir, MediaFiles.whatsAppStatusesAltDir);
				secondaryDir = MediaFiles.deletedStatusesDir;
				break;
			case 7:
				primaryDir = MediaFiles.folderInUse(MediaFiles.whatsAppStatusesDir, MediaFiles.whatsAppStatusesAltDir);
				secondaryDir = MediaFiles.deletedStatusesDir;
				break;
			default:
				break;

			}
		} catch (Exception e) {
			// A failure while resolving a folder is logged and leaves that folder unset, so the
			// grid shows fewer files or none.
			Log.e("TAG", "error "+e.getMessage());
			e.printStackTrace();
		}

	}

	@Override
	public void onResume() {
		super.onResume();
		loadMediaFiles();
		mediaAdapter.init(getActivity());
		// Decided on the synchronous load above. For example, when both folders are missing the
		// size is 0 and the not-found layout is shown.
		notFoundLayout.setVisibility(files.size() == 0 ? View.VISIBLE : View.GONE);
	}

	public void loadMediaFiles() {

		// listFiles returns null when the path can't be listed, and then the folder is skipped.
		// Names starting with a dot and subfolders are left out.
		if (primaryDir != null && primaryDir.exists()
				&& primaryDir.listFiles() != null) {
			for (File f : primaryDir.listFiles()) {
				// contains compares paths, so a file added on an earlier resume is not added a
				// second time.
				if (!f.getName().startsWith(".") && !files.contains(f)
						&& !f.isDirectory()) {
					if(config.mediaType == 6){
						if (MediaFiles.isImage(f.getPath())) {
							files.add(f);
						}
					}else if(config.mediaType == 7) {
						if (MediaFiles.isVideo(f.getPath())) {
							files.add(f);
						}
					}else {
						files.add(f);
					}

				}
			}
		}

		if (secondaryDir != null && secondaryDir.exists()
				&& secondaryDir.listFiles() != null) {

			// Kept copies are added after the source files, so they follow them in list order.
			for (File f : secondaryDir.listFiles()) {
				if (!f.getName().startsWith(".") && !files.contains(f)
						&& !f.isDirectory()) {
					if(config.mediaType == 6){
						if (MediaFiles.isImage(f.getPath())) {
							files.add(f);
						}
					}else if(config.mediaType == 7) {
						if (MediaFiles.isVideo(f.getPath())) {
							files.add(f);
						}
					}else
						files.add(f);
				}
			}
		}

		try {
			// After 3000 ms a new adapter over the same config replaces the current one and the
			// field is repointed. onDestroy then compares the preview listeners against this newer
			// adapter.
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {

			try {
				// getActivity is null once the fragment is detached, and then the refresh is
				// dropped.
				if (getActivity() != null) {
					getActivity().runOnUiThread(new Runnable()
					{
						@Override
						public void run()
						{
							try{
								mediaAdapter = new MediaAdapter(getContext(), config);
								recyclerView.setAdapter(mediaAdapter);
								mediaAdapter.notifyDataSetChanged();
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					});
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
				}
			}, 3000);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

}
