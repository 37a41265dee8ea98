package com.midalor.clashroyale;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import unnamed.AdCallback;
import unnamed.AdConfig;
import unnamed.BannerAdHelper;
import unnamed.InterstitialAdHelper;

public class MainActivity extends AppCompatActivity {
    Button hack;
    EditText usename;
    EditText edt_kc;
    EditText edt_vang;
    TextView tv;
    Toast toast;
    private RelativeLayout bannerLayout;
    private BannerAdHelper bannerAd;
    private boolean isInstalled;
    private AlertDialog dialog;
    private InterstitialAdHelper interstitialAd;
    private void Load_InterstitialAd(){//quang cao trang
        AdConfig interstitialConfig=new AdConfig();
        interstitialConfig.admobId ="YOUR_ADMOB_INTERSTITIAL_UNIT_ID";
        interstitialConfig.facebookId="YOUR_FACEBOOK_INTERSTITIAL_PLACEMENT_ID";
        interstitialConfig.extraId="";
        interstitialConfig.extraKey="";
        interstitialConfig.interstitial= true;
        interstitialAd =new InterstitialAdHelper(this,interstitialConfig);
        interstitialAd.load();
    }
    private void Load_BannerAd(){//quang cao banner
        AdConfig bannerConfig = new AdConfig();
        bannerConfig.admobId="YOUR_ADMOB_BANNER_UNIT_ID";
        bannerConfig.facebookId="YOUR_FACEBOOK_BANNER_PLACEMENT_ID";
        bannerConfig.extraId="";
        bannerConfig.extraKey="";
        bannerConfig.interstitial=false;
        bannerAd = new BannerAdHelper(this,bannerConfig,bannerLayout);
        bannerAd.load();
    }

    //check xem game cria duoc cai hay chua
    private boolean isAppInstalled(String packageName) {
        PackageManager pm = getPackageManager();
        boolean installed = false;
        try {
            pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            installed = false;
        }
        return installed;
    }

    private void showDialogantoan(){
        LayoutInflater inflater=LayoutInflater.from(this);
        View view =inflater.inflate(R.layout.dialog_antoan,null);//truyen layout
        AlertDialog.Builder confirm=new AlertDialog.Builder(this);
        confirm.setCancelable(false);
        TextView txtMsg=view.findViewById(R.id.hacktv);
        txtMsg.setText("ERROR. There are too many visitors. Please try again");
        Button ok= view.findViewById(R.id.btnOk);
        //nut thoat
        //thoat
        Button huy= view.findViewById(R.id.btnhuy);
        huy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PreferenceHelper.putBoolean(getApplicationContext(),"ok",false);
                PreferenceHelper.putString(getApplicationContext(),"hack","");
                dialog.dismiss();
            }
        });
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PreferenceHelper.putBoolean(getApplicationContext(),"ok",false);
                PreferenceHelper.putString(getApplicationContext(),"hack","");
                dialog.dismiss();
            }
        });
        confirm.setView(view);
        dialog = confirm.create();
        dialog.show();
    }
    private void showRate(){
        LayoutInflater inflater=LayoutInflater.from(this);//dialog
        View view=inflater.inflate(R.layout.rate_dialog,null);
        AlertDialog.Builder confirm=new AlertDialog.Builder(this);
        confirm.setCancelable(false);
        Button rate=view.findViewById(R.id.btnRate);
        Button tp= view.findViewById(R.id.btnrateCancel);
        RatingBar bar= view.findViewById(R.id.ratingBar1);
        TextView txt =view.findViewById(R.id.txtMessage);
        txt.setText("Please wait for results after 24 hours");
        bar.setProgress(10);
        rate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                Intent intent=new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id="+getPackageName()));
                startActivity(intent);
            }
        });
        tp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        confirm.setView(view);
        dialog=confirm.create();
        dialog.show();
    }


    public void showToast(String msg) {
        if (toast != null) {
            toast.cancel();
        }
        toast = Toast.makeText(this, msg, Toast.LENGTH_SHORT);
        toast.show();
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        //findviewById
        hack=findViewById(R.id.hack);//hack
        bannerLayout=findViewById(R.id.adContainer);//adview
        usename= findViewById(R.id.edt_name);//ten nguoi dung
        edt_kc= findViewById(R.id.kc);
        edt_vang=findViewById(R.id.vang);
        tv=findViewById(R.id.tv_status);
        isInstalled = isAppInstalled("com.supercell.clashroyale");
        if (isInstalled ==true){
            hack.setText("Hack");
        }else{
            hack.setText("Calculating");
        }
        //mang ok checking ok
        if (!NetworkUtils.isConnected(this)) {
            tv.setText("Please turn on the network connection");
            tv.setTextColor(android.support.v4.content.ContextCompat.getColor(
                    this, R.color.red));
        }else{
            if (PreferenceHelper.getLong(getApplicationContext(), "time") !=0 ){
                // more than 32 hours since the last saved request
                if(System.currentTimeMillis() - PreferenceHelper.getLong(getApplicationContext(),"time") > 115200000 ){
                    showDialogantoan();
                }else{
                    if(PreferenceHelper.getBoolean(getApplicationContext(),"ok")){
                        if(isInstalled == true){
                            tv.setText("Hacking");
                        }else{
                            tv.setText("Calculating");
                        }
                        usename.setText(PreferenceHelper.getString(getApplicationContext(), "hack"));
                        edt_kc.setText(PreferenceHelper.getString(getApplicationContext(),"kc"));
                        edt_vang.setText(PreferenceHelper.getString(getApplicationContext(),"vang"));
                    }
                }
            }
            hack.setOnClickListener(new View.OnClickListener() {//fuction heckc
                @Override
                public void onClick(View view) {
                    if (interstitialAd != null){
                        interstitialAd.show(new AdCallback() {
                            @Override
                            public void onComplete() {
                                if (usename.getText().toString().equals("") || usename.getText().toString().equals(null)){
                                    showToast("Enter Username");
                                }else{
                                    if(isInstalled==true){
                                        tv.setText("Hacking");
                                    }else{
                                        tv.setText("Calculating");
                                    }
                                    PreferenceHelper.putBoolean(getApplicationContext(),"ok",true);
                                    PreferenceHelper.putString(getApplicationContext(),"hack",usename.getText().toString());
                                    PreferenceHelper.putLong(getApplicationContext(),"time",System.currentTimeMillis());
                                    PreferenceHelper.putString(getApplicationContext(),"kc",edt_kc.getText().toString());
                                    PreferenceHelper.putString(getApplicationContext(),"vang",edt_vang.getText().toString());
                                    showRate();
                                }
                            }
                        });
                    }else{
                        if (usename.getText().toString().equals("") || usename.getText().toString().equals(null)){
                            showToast("Enter Username");
                        }else{
                            if(isInstalled==true){
                                tv.setText("Hacking");
                            }else{
                                tv.setText("Calculating");
                            }
                            PreferenceHelper.putBoolean(getApplicationContext(),"ok",true);
                            PreferenceHelper.putString(getApplicationContext(),"hack",usename.getText().toString());
                            PreferenceHelper.putLong(getApplicationContext(),"time",System.currentTimeMillis());
                            showRate();
                        }
                    }

                }
            });
        }


        Load_BannerAd();
        Load_InterstitialAd();
    }

    @Override
    protected void onDestroy() {
        if (dialog != null){
            dialog.dismiss();
        }
        if (bannerAd != null){
            bannerAd.destroy();
        }
        if (interstitialAd != null){
            interstitialAd.destroy();
        }
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        if (bannerAd != null){
            bannerAd.pause();
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (bannerAd != null){
            bannerAd.resume();
        }
    }

}
