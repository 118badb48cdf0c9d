/*
 * Shows the signed-in user's profile from values stored in Config and lets the user change name,
 * password, photo and saved home and work locations. One Rest object, built with this activity as
 * both arguments, sends each server request, and replies are handled in onResponse and onFailure,
 * which branch on the runtime type of the body. A photo goes from the ImagePicker to
 * onImagePicked, through ImageCompression, to getCompressedimage, which uploads it. A location
 * goes from lin_addHome or lin_addWork to SearchLocationActivity under request code 17 or 18, then
 * to onActivityResult, which saves it under the label "home" or "work". favLocationList is set
 * only by a successful FavLocationModel reply, and both showFavorateLocation and onClick read it.
 */
package com.melletix.activities;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.app.AppCompatDelegate;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.myhexaville.smartimagepicker.ImagePicker;
import com.myhexaville.smartimagepicker.OnImagePickedListener;
import com.melletix.R;
import com.melletix.dialogs.ChangeNameDialog;
import com.melletix.dialogs.ChangePasswordDialog;
import com.melletix.interfaces.CompresedImageInterface;
import com.melletix.interfaces.ResponseInterface;
import com.melletix.model.ChangePasswordModel;
import com.melletix.modelClass.FavLocationModel;
import com.melletix.modelClass.LoginRegister;
import com.melletix.pref.Config;
import com.melletix.rest.Rest;
import com.melletix.utils.FileUtils;
import com.melletix.utils.ImageCompression;
import com.melletix.utils.Utils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Random;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ProfileActivity extends AppCompatActivity implements View.OnClickListener, OnImagePickedListener, CompresedImageInterface, ResponseInterface, Callback<Object> {


    static {
        // Runs once when the class loads, before any instance inflates its layout, so vector
        // drawable resources can be used through AppCompat.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }
    private ImageView img_haderBack,  img_editpassword, profile_image,img_editName,
    img_deletHomeAddress,img_deletWorkAddress;
    private TextView tv_name, tv_ratingCount, tv_mobileNo, tv_email, tv_password,
    tv_profileHomeAddress,tv_addHomeProfile,tv_workAddressProfile,tv_addWorkProfile;
    private RatingBar rating_profile;
    private ImagePicker imagePicker;
    private Rest rest;
    private String newPassword;
    private LinearLayout lin_addHome,lin_addWork;
    /**
     * Writes the bitmap as a JPEG at quality 90 under saved_images in external storage. Any
     * exception is printed and swallowed, so a failed write still returns normally.
     */
    private File SaveImage(Bitmap finalBitmap) {

        String root = Environment.getExternalStorageDirectory().toString();
        File myDir = new File(root + "/saved_images");
        if (!myDir.exists()) {
            myDir.mkdirs();
        }
        Random generator = new Random();
        int n = 10000;
        // nextInt(10000) gives 0 to 9999, so a draw of 42 names the file Image-42.jpg; a repeated
        // draw deletes and replaces the earlier file.
        n = generator.nextInt(n);
        String fname = "Image-" + n + ".jpg";
        File file = new File(myDir, fname);
        if (file.exists()) file.delete();
        try {
            FileOutputStream out = new FileOutputStream(file);
            finalBitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.flush();
            out.close();

        } catch (Exception e) {
            e.printStackTrace();
        }
        // The folder is returned, not the image file just written.
        return myDir;
    }


    private void getFavorateLocation(){
        rest.getFavorateLocation();
    }

    /**
     * Binds every view, hides the address rows until favourites arrive, and routes clicks to
     * onClick. The delete icons fall to onClick's default case until showFavorateLocation gives
     * them listeners that know the entry's id.
     */
    private void initView() {
        img_haderBack = findViewById(R.id.img_haderBack);
        img_editpassword = findViewById(R.id.img_editpassword);
        img_editName = findViewById(R.id.img_editName);
        profile_image = findViewById(R.id.profile_image);
        tv_name = findViewById(R.id.tv_name);
        tv_ratingCount = findViewById(R.id.tv_ratingCount);
        tv_mobileNo = findViewById(R.id.tv_mobileNo);
        tv_email = findViewById(R.id.tv_email);
        tv_password = findViewById(R.id.tv_password);
        rating_profile = findViewById(R.id.rating_profile);
        tv_profileHomeAddress = findViewById(R.id.tv_profileHomeAddress);
        tv_addHomeProfile = findViewById(R.id.tv_addHomeProfile);
        tv_workAddressProfile = findViewById(R.id.tv_workAddressProfile);
        tv_addWorkProfile = findViewById(R.id.tv_addWorkProfile);
        img_deletHomeAddress = findViewById(R.id.img_deletHomeAddress);
        img_deletWorkAddress = findViewById(R.id.img_deletWorkAddress);
        lin_addHome = findViewById(R.id.lin_addHome);
        lin_addWork = findViewById(R.id.lin_addWork);

        img_deletHomeAddress.setVisibility(View.GONE);
        img_deletWorkAddress.setVisibility(View.GONE);
        tv_profileHomeAddress.setVisibility(View.GONE);
        tv_workAddressProfile.setVisibility(View.GONE);

        img_haderBack.setOnClickListener(this);
        img_editpassword.setOnClickListener(this);
        profile_image.setOnClickListener(this);
        img_editName.setOnClickListener(this);
        img_deletHomeAddress.setOnClickListener(this);
        img_deletWorkAddress.setOnClickListener(this);
        lin_addHome.setOnClickListener(this);
        lin_addWork.setOnClickListener(this);

        // Must follow the findViewById calls, because showProfileData writes straight into these
        // views.
        showProfileData();
        // The request runs asynchronously; the list shows up only once onResponse receives a
        // FavLocationModel with status 200.
        getFavorateLocation();
    }

    /**
     * Builds a new picker each time, so the field stays null until the first photo tap or
     * permission or activity result needs it.
     */
    private void refreshImagePicker() {

        imagePicker = new ImagePicker(this, null, this);

    }
    /**
     * Compresses the photo at quality 100 into memory, then writes those bytes to
     * DCIM/VlMelleTix/image under a name taken from System.currentTimeMillis(). IO errors are
     * printed, and the File is returned either way.
     */
    private  File saveFileToSDcard(Bitmap photo){
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        photo.compress(Bitmap.CompressFormat.JPEG, 100, bytes);

        File f = new File(Environment
                .getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM) + "/VlMelleTix/image/"
                + System.currentTimeMillis() + ".jpg");
        if (!f.exists()){
            f.mkdirs();
        }
        try {
            FileOutputStream fo = new FileOutputStream(f);
            fo.write(bytes.toByteArray());
            fo.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return f;
    }
    /**
     * Request code 17 marks the result as a home address in onActivityResult; selectWorkLocation
     * uses 18 with the same title string.
     */
    private void selectHomeLocation() {

        Intent intent = new Intent(ProfileActivity.this, SearchLocationActivity.class);
        String search = getResources().getString(R.string.enterPickupLocation);
        intent.putExtra("searchTital", search);
        startActivityForResult(intent, 17);

    }
    private void selectWorkLocation() {

        Intent intent = new Intent(ProfileActivity.this, SearchLocationActivity.class);
        String search = getResources().getString(R.string.enterPickupLocation);
        intent.putExtra("searchTital", search);
        startActivityForResult(intent, 18);

    }

    /**
     * Null until the first successful favourites reply; onClick checks for null, while
     * showFavorateLocation is only called just after this is assigned.
     */
    private ArrayList<FavLocationModel.DataBean> favLocationList;

    /**
     * Hides all four address views first, so an entry that has since been deleted disappears on
     * redraw. Labels are matched exactly and case-sensitively; other labels are ignored, and if
     * two entries share a label the later one sets the text and listener.
     */
    private void showFavorateLocation() {
        img_deletHomeAddress.setVisibility(View.GONE);
        img_deletWorkAddress.setVisibility(View.GONE);
        tv_profileHomeAddress.setVisibility(View.GONE);
        tv_workAddressProfile.setVisibility(View.GONE);
           if(favLocationList.size()>0){
            for (int i=0;i<favLocationList.size();i++){
                if(favLocationList.get(i).getLabel().equals("home")){
                    tv_profileHomeAddress.setText(Utils.viewShortAddress(favLocationList.get(i).getAddress()));
                    tv_profileHomeAddress.setVisibility(View.VISIBLE);
                    img_deletHomeAddress.setVisibility(View.VISIBLE);
                    // Copies the loop index into a local the anonymous listener can capture; the
                    // list itself is read again when the icon is tapped.
                    int index=i;
                    img_deletHomeAddress.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            rest.ShowDialogue(getResources().getString(R.string.pleaseWait));
                            rest.deletFevriteLocation(Config.getUserid(),favLocationList.get(index).getId());
                        }
                    });
                }
                else if(favLocationList.get(i).getLabel().equals("work")){
                    tv_workAddressProfile.setText(Utils.viewShortAddress(favLocationList.get(i).getAddress()));
                    tv_workAddressProfile.setVisibility(View.VISIBLE);
                    img_deletWorkAddress.setVisibility(View.VISIBLE);
                    int index=i;
                    img_deletWorkAddress.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            rest.ShowDialogue(getResources().getString(R.string.pleaseWait));
                            rest.deletFevriteLocation(Config.getUserid(),favLocationList.get(index).getId());
                        }
                    });
                }
            }
           }
           else {
               img_deletHomeAddress.setVisibility(View.GONE);
               img_deletWorkAddress.setVisibility(View.GONE);
               tv_profileHomeAddress.setVisibility(View.GONE);
               tv_workAddressProfile.setVisibility(View.GONE);
           }

    }

    /**
     * Fills the header from Config. An empty rating count becomes 0; a stored "4" shows "4" and
     * sets four stars. A non-numeric value makes parseInt throw.
     */
    private void showProfileData() {
        tv_name.setText(Config.getUserName());
        tv_mobileNo.setText(Config.getContactNo());
        tv_email.setText(Config.getEmail());
        tv_password.setText(Config.getUserPassword());

        int count = 0;
        if (!Config.getRateUsCount().isEmpty()) {
            count = Integer.parseInt(Config.getRateUsCount());
        }
        tv_ratingCount.setText(String.valueOf(count));
        rating_profile.setRating(count);


        // Loads the stored profile URL into the image, with user_placeholder as the placeholder.
        Utils.loadImageUsingGlidePlaceHolder(this,Config.getProfileUrl(),profile_image, R.mipmap.user_placeholder);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        View view = getCurrentFocus();
        // Converts the raw touch point into the view's parent coordinates. With left 20, screen x
        // 50 and rawX 30, x is 30 + 20 - 50 = 0, which is below 20, so the touch is outside and
        // the keyboard is hidden. Web views are excluded.
        if (view != null && (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_MOVE) && view instanceof EditText && !view.getClass().getName().startsWith("android.webkit.")) {
            int[] scrcoords = new int[2];
            view.getLocationOnScreen(scrcoords);
            float x = event.getRawX() + view.getLeft() - scrcoords[0];
            float y = event.getRawY() + view.getTop() - scrcoords[1];

            // Hide the keyboard when touching outside the focused EditText
            if (x < view.getLeft() || x > view.getRight() || y < view.getTop() || y > view.getBottom())
                ((InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow((this.getWindow().getDecorView().getApplicationWindowToken()), 0);
        }
        // Always forwarded, so the touch still reaches the view under it.
        return super.dispatchTouchEvent(event);
    }

    @Override
    public void getCompressedimage(String path) {

        // A null or empty path means compression produced nothing and no upload is sent; otherwise
        // the photo goes up with the current stored name.
        if(path!=null&&!path.isEmpty()) {
            rest.ShowDialogue(getResources().getString(R.string.pleaseWait));
            rest.updateProfile(Config.getUserid(), Config.getUserName(), path);
        }
    }

    /**
     * Part of CompresedImageInterface; coupon events have no effect on this screen.
     */
    @Override
    public void getCouponCode(String coupon) {

    }

    @Override
    public void getCouponCodeSkip() {

    }

    @Override
    public void getResponse(String value, String dialog, String oldPassword) {
        // The dialogs pass back the entered value and a tag, "updateName" or "updatePassword",
        // compared without case. An empty value sends nothing. A name change sends an empty image
        // path.
        if(value!=null&&!value.isEmpty()){
            if(dialog.equalsIgnoreCase("updateName")){
                rest.ShowDialogue(getResources().getString(R.string.pleaseWait));
                rest.updateProfile(Config.getUserid(), value,"");
            }
            else if(dialog.equalsIgnoreCase("updatePassword")){
                newPassword=value;
                rest.ShowDialogue(getResources().getString(R.string.pleaseWait));
                rest.updatePassword(Config.getUserid(),oldPassword,value);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is handled. Codes 17 and 18 are location results, and any other code is
        // handed to the image picker.
        if (resultCode == RESULT_OK){
            if(requestCode==18){
                // Assumes the result intent carries extras; missing lati or longi keys read as
                // 0.0, and a null address ends the method without saving.
                String selectedLocation = data.getExtras().getString("selectedLocation");
                double latitude = data.getExtras().getDouble("lati");
                double longitude = data.getExtras().getDouble("longi");
                if (selectedLocation == null) {
                    return;
                }
                else {
                    rest.addfavorateLocation("work",latitude,longitude,selectedLocation);
                }
            }
            else if(requestCode==17){
                String selectedLocation = data.getExtras().getString("selectedLocation");
                double latitude = data.getExtras().getDouble("lati");
                double longitude = data.getExtras().getDouble("longi");
                if (selectedLocation == null) {
                    return;
                }
                else {
                    rest.addfavorateLocation("home",latitude,longitude,selectedLocation);
                }
            }
            else {
                // The picker is made again when the system recreated this screen while it was open.
                if (imagePicker == null) refreshImagePicker();
                // The picker may be null if the system recreated this screen while the picker was
                // open, hence the lazy rebuild above.
                imagePicker.handleActivityResult(resultCode, requestCode, data);
            }
        }

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The header back icon also lands here, so both exits play the right-slide animation that
        // mirrors the one in onCreate.
        overridePendingTransition(R.anim.trans_right_in, R.anim.trans_right_out);
    }

    @Override
    public void onClick(View v) {
        // Each add row opens the search only when no entry carries its label. Only list sizes 0, 1
        // and 2 are checked: [work] lets home open, [home, work] opens neither, and three or more
        // entries open nothing.
        switch (v.getId()) {
            case R.id.img_editpassword:
                new ChangePasswordDialog(this, this).show();
                break;
            case R.id.img_editName:
                new ChangeNameDialog(this, this).show();
                break;
            case R.id.img_haderBack:
                onBackPressed();
                break;
            case R.id.profile_image:
                // A fresh picker is built for each tap before the chooser opens.
                refreshImagePicker();
                imagePicker.choosePicture(true);
                break;
            case R.id.lin_addHome:
                if(favLocationList==null||favLocationList.size()==0){
                    selectHomeLocation();
                }
                else if(favLocationList.size()==1&&!favLocationList.get(0).getLabel().equals("home")){
                    selectHomeLocation();
                }
                else if(favLocationList.size()==2&&!favLocationList.get(0).getLabel().equals("home")&&!favLocationList.get(1).getLabel().equals("home")){
                    selectHomeLocation();
                }
                break;
            case R.id.lin_addWork:
                if(favLocationList==null||favLocationList.size()==0){
                    selectWorkLocation();
                }
                else if(favLocationList.size()==1&&!favLocationList.get(0).getLabel().equals("work")){
                    selectWorkLocation();
                }
                else if(favLocationList.size()==2&&!favLocationList.get(0).getLabel().equals("work")&&!favLocationList.get(1).getLabel().equals("work")){
                    selectWorkLocation();
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile);
        overridePendingTransition(R.anim.trans_left_in, R.anim.trans_left_out);
        // Rest must exist before initView, which requests favourite locations through it.
        rest = new Rest(this, this);
        initView();
    }

    @Override
    public void onFailure(Call<Object> call, Throwable t) {
        // Closes the progress dialog and only logs the error; the user sees no message.
        rest.dismissProgressdialog();
        Log.e("error",""+t.getMessage());
    }

    @Override
    public void onImagePicked(Uri imageUri) {

        Bitmap bitmap = null;
        try {

            // If decoding fails, bitmap stays null and the image view is cleared, yet compression
            // still runs on the file path.
            bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), imageUri);

        } catch (IOException e) {
            e.printStackTrace();
        }

     profile_image.setImageBitmap(bitmap);
        FileUtils.getPath(this,imageUri);
        new ImageCompression(this, this).execute(FileUtils.getPath(this,imageUri));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Rebuilt here as well, since the permission result can arrive after this screen has been
        // recreated.
        if (imagePicker == null) refreshImagePicker();
        imagePicker.handlePermission(requestCode, grantResults);
    }

    @Override
    public void onResponse(Call<Object> call, Response<Object> response) {
        // The progress dialog is closed for every reply. Non-2xx responses end here with no
        // message.
        rest.dismissProgressdialog();
        if (response.isSuccessful()) {
            Object object = response.body();
            if (object instanceof LoginRegister) {
                LoginRegister loginRegister = (LoginRegister) object;
                if (loginRegister.getStatus() == 200) {
                    // Saves the returned user data while keeping the currently stored password,
                    // then redraws the header; the server message is shown whatever the status.
                    Utils.saveUserData(loginRegister,Config.getUserPassword());
                    showProfileData();
                }
                Utils.showSnackError(img_haderBack, loginRegister.getMessage());
            }
            else if(object instanceof ChangePasswordModel){
                ChangePasswordModel data=(ChangePasswordModel)object;
                if(data.getStatus()==200){
                    // After a successful password change, the register flag is cleared and
                    // MobileNoActivity is started in a fresh task, so the back stack, including
                    // this screen, is dropped.
                    Config.setIsRegister(false);
                    Utils.showToast(this,data.getMessage());
                    Intent intent=new Intent(this, MobileNoActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK |Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                }
                else {
                    Utils.showSnackError(img_haderBack, data.getMessage());
                }
            }
            else if(object instanceof FavLocationModel){
                FavLocationModel data=(FavLocationModel)object;
                if(data.getStatus()==200){
                    // The list is kept in memory for onClick and also stored through Config before
                    // the address rows are redrawn.
                    favLocationList=data.getData();
                    Config.setFavLocationData(data);
                   showFavorateLocation();
                }
                else {
                    Utils.showSnackError(img_haderBack, data.getMessage());
                }
            }
        }
    }
}
