/*
 * Shows a list of file paths in a RecyclerView, sorted by file name, and deletes the chosen ones
 * after a confirmation dialog. getInstance puts the list in the static selectedItemList and in the
 * arguments bundle, and onCreateView reads it back from the bundle. onCreateView uses a
 * three-column grid when MainActivity.isFrom is "Video" or "Image", and a vertical list otherwise.
 * The floating button opens deleteDialog when the adapter reports a selection or the Select All
 * menu item has set isSelectAll. Confirming removes each file through MediaStore, drops the paths
 * from selectedItemList and hands the shorter list back to the adapter.
 */
package com.dralafen.clear.junk.booster.optimizer;

import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class TabFragment extends Fragment {
    public int position;
    public SharedPreferences sharedPreferences;
    View view;
    RecyclerView rv;
    /**
     * Static, so it is shared by every instance. getInstance and onCreateView both assign it,
     * which means the fragment created or shown last decides its contents.
     */
    public static  ArrayList<String> selectedItemList = new ArrayList<>();
    public ImageGridAdapter iga;
    /**
     * Set by the Select All menu item. Once true, deletion takes the whole of selectedItemList
     * instead of the adapter's selection, and nothing in this class sets it back to false.
     */
    boolean isSelectAll = false;

    /**
     * Puts the tab position and list in the fragment's arguments so onCreateView can read them
     * back when the fragment is recreated; it also assigns the static list straight away.
     */
    public static Fragment getInstance(int pos, ArrayList<String> list) {
        System.out.println("selectedItemList==" + list.size());
        selectedItemList = list;
        Bundle bundle = new Bundle();
        bundle.putInt("pos", pos);
        bundle.putStringArrayList("selectedList",list);
        TabFragment fragment = new TabFragment();
        fragment.setArguments(bundle);
        return fragment;
    }
    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        view = layoutInflater.inflate(R.layout.fragment_tab, viewGroup, false);
        // Without this call onCreateOptionsMenu is not invoked and the Select All item never
        // appears.
        setHasOptionsMenu(true);
        this.position = getArguments().getInt("pos");
        selectedItemList = getArguments().getStringArrayList("selectedList");
        System.out.println("may list=="+selectedItemList.size());
        this.sharedPreferences = getContext().getSharedPreferences("layout", Context.MODE_PRIVATE);
        this.rv = view.findViewById(R.id.rv);
        // Orders paths only by the part after the last slash, so "/z/Apple.jpg" comes before
        // "/a/banana.jpg". For "A.jpg" and "a.jpg" the case-insensitive test gives 0, and
        // compareTo then puts "A.jpg" first because uppercase letters have lower char codes.
        Comparator<String> fileNameComparator = new Comparator<String>() {
            public int compare(String left, String right) {
                // compare file names, ignoring case first
                String s1 = left.substring(left.lastIndexOf('/') + 1);
                String s2 = right.substring(right.lastIndexOf('/') + 1);
                System.out.println("s1===="+s1+"  s2=="+s2);
                int x = String.CASE_INSENSITIVE_ORDER.compare(s1, s2);
                if (x != 0) {
                    return x;
                }
                // same name ignoring case: fall back to case-sensitive order
                return s1.compareTo(s2);
            }
        };
        // The sort runs before the adapter is built, so rows appear in file-name order.
        Collections.sort(selectedItemList, fileNameComparator);
        FloatingActionButton floatingActionButton = view.findViewById(R.id.btnDelete);
        if (MainActivity.isFrom.equals("Video") || MainActivity.isFrom.equals("Image")) {
            System.out.println("selectedItemList image=="+selectedItemList.size());

            this.rv.setLayoutManager(new GridLayoutManager(getContext(), 3));
        } else {
            LinearLayoutManager linearLayoutManager=new LinearLayoutManager(getContext(),LinearLayoutManager.VERTICAL,false);
            this.rv.setLayoutManager(linearLayoutManager);
        }
        this.iga = new ImageGridAdapter(getContext(), selectedItemList);
        this.rv.setAdapter(this.iga);

        floatingActionButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {

                // While isSelectAll is set, the dialog opens even if the adapter's own selection
                // is empty.
                if (iga.getSelected().size() != 0 || isSelectAll) {
                    deleteDialog();
                } else {
                    Toast.makeText(getActivity(), "No Item Selected", Toast.LENGTH_SHORT).show();
                }

            }
        });
        return view;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        menuInflater.inflate(R.menu.menu_select_all,menu);
        super.onCreateOptionsMenu(menu, menuInflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId())
        {
            case R.id.action_selectall:
                isSelectAll=true;
                return true;

        }
        return super.onOptionsItemSelected(item);

    }

    /**
     * Shows a yes/no dialog. No only closes it; Yes deletes the chosen files and then closes it.
     */
    private void deleteDialog() {

        Dialog myDialog=new Dialog(getContext());
        myDialog.setContentView(R.layout.delete_dialog);
        myDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        Button btnYes=myDialog.findViewById(R.id.btnYes);
        Button btnNo=myDialog.findViewById(R.id.btnNo);
        btnNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myDialog.dismiss();
            }
        });
        btnYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A separate list of the chosen paths is built so that removeAll below can take
                // each of them out of selectedItemList.
                ArrayList<String>selectItems=new ArrayList<>();
                if (!isSelectAll) {
                    selectItems.addAll(iga.getSelected());
                } else {
                    selectItems.addAll(selectedItemList);
                }
                for (int i=0;i<selectItems.size();i++){
                    File file = new File(selectItems.get(i));
                    // The result is only printed. The path is removed from the list below whether
                    // or not the file is gone.
                    boolean isdelete=delete(getActivity(),file);
                    System.out.println("isdelete=="+isdelete);

                }
                System.out.println("selectsize==="+selectItems.size()+"mainsize==="+selectedItemList.size());
                selectedItemList.removeAll(selectItems);
                // The adapter is given the reduced list so the deleted rows disappear.
                iga.refreshAdapter(selectedItemList);
                myDialog.dismiss();
            }
        });
        myDialog.show();
    }

    /**
     * Deletes the row in MediaStore's external Files collection whose DATA column equals the
     * file's absolute path, and tries once more if the file still exists. Returns true when the
     * file is absent afterwards, so a path with no file behind it also yields true.
     */
    public boolean delete(Context context, File file) {

        String where = MediaStore.MediaColumns.DATA + "=?";
        String[] selectionArgs = new String[] { file.getAbsolutePath() };
        final ContentResolver contentResolver = context.getContentResolver();
        Uri filesUri = MediaStore.Files.getContentUri("external");
        contentResolver.delete(filesUri, where, selectionArgs);
        if (file.exists()) {
            contentResolver.delete(filesUri, where, selectionArgs);
        }
        return !file.exists();
    }
}
