package com.midalor.clashroyale;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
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

public class CalculatorActivity extends AppCompatActivity implements View.OnClickListener {

    public static int gems =0;
    public static float usd =0;
    public static  float usd1 =0;//truong hop usd tra ve gem
    public static  float gems1 =0;

    private EditText edtGems,edtUsd;//truong hop gem tra ve usd
    private RelativeLayout bannerLayout;
    private int checkbtn = 0;
    private InterstitialAdHelper interstitialAd;
    private BannerAdHelper bannerAd;



    // Adds up the price of the gem packs, largest pack first.
    public static void getUSD3920(){
        if (gems >= 3920){
            int a = gems/3920;
            usd = 99.99F*a;
            gems = gems - a*3920;

        }
        getUSD1910();
    }
    public static void getUSD1910(){
        if (gems >= 1910){
            int a = gems /1910;
            usd += 49.99F*a;
            gems =  gems - a*1910;

        }
        getUSD990();
    }
    public static void getUSD990(){


        if (gems>= 990){
            int a = gems /990;
            usd += 25.99F*a;
            gems =  gems - a*990;
        }
        getUSD715();
    }
    public static void getUSD715(){
        if (gems >= 715){
            int a = gems /715;
            usd += 18.99F*a;
            gems =  gems - a*715;
        }
        getUSD410();

    }
    public static void getUSD410(){
        if (gems >= 410){
            int a = gems /410;
            usd += 10.99F*a;
            gems =  gems - a*410;
        }
        getUSD260();
    }
    public static void getUSD260(){
        if (gems >= 260){
            int a = gems /260;
            usd += 6.99F*a;
            gems =  gems - a*260;
        }
        getUSD109();
    }
    public static void getUSD109(){
        if(gems >= 109){
            int a = gems/109;
            usd += 2.99F*a;
            gems = gems-a*109;
        }
        getUSD35();

    }
    public  static void getUSD35(){
        if(gems >= 35){
            int a = gems / 35;
            usd += 0.99*a;
            gems = gems - a*35;
            if (gems > 0){
                usd += 0.99;
            }
        }else{
            if (gems > 0){
                usd += 0.99;
            }
        }
    }

    // Counts the gems that the entered USD buys, largest pack first.
    public static void getGEM3920(){
        if (usd1 >= 99.99){
            int a = (int) (usd1 / 99.99);
            gems1 = 3920*a;
            usd1 = Float.parseFloat(usd1 - a*99.99+ "");
        }
        getGEM1910();
    }

    public static void getGEM1910(){
        if (usd1 >= 49.99){
            int a = (int) (usd1 / 49.99);
            gems1 += 1910*a;
            usd1 = Float.parseFloat(usd1 - a*49.99+ "");
        }
        getGEM990();
    }

    public static void getGEM990(){
        if (usd1 >= 25.99){
            int a = (int) (usd1 / 25.99);
            gems1 += 990*a;
            usd1 = Float.parseFloat(usd1 - a*25.99+ "");

        }
        getGEM715();

    }
    public static void getGEM715(){
        if (usd1 >= 18.99){
            int a = (int) (usd1 / 18.99);
            gems1 += 715*a;
            usd1 = Float.parseFloat(usd1 - a*18.99+ "");
        }
        getGEM410();
    }
    public static void getGEM410(){
        if (usd1 >= 10.99){
            int a = (int) (usd1 / 10.99);
            gems1 += 410*a;
            usd1 = Float.parseFloat(usd1- a*10.99+ "");
        }
        getGEM260();
    }
    public static void getGEM260(){
        if (usd1 >= 6.99){
            int a = (int) (usd1 / 6.99);
            gems1 += 260*a;
            usd1 = Float.parseFloat(usd1 - a*6.99+ "");
        }
        getGEM109();
    }
    public static void getGEM109(){
        if (usd1 >= 2.99){
            int a = (int) (usd1 /2.99F);
            gems1 += 109*a;
            usd1 = Float.parseFloat(usd1 - a*2.99+ "");
        }
        getGEM35();

    }
    public static void getGEM35(){
        if (usd1 >= 0.99){
            int a = (int) (usd1 / 0.99);
            gems1 += 35*a;
        }

    }

    private void Load_InterstitialAd(){
        AdConfig interstitialConfig=new AdConfig();
        interstitialConfig.admobId ="YOUR_ADMOB_INTERSTITIAL_UNIT_ID";
        interstitialConfig.facebookId="YOUR_FACEBOOK_INTERSTITIAL_PLACEMENT_ID";
        interstitialConfig.extraId="";
        interstitialConfig.extraKey="";
        interstitialConfig.interstitial= true;
        interstitialAd =new InterstitialAdHelper(this,interstitialConfig);
        interstitialAd.load();
    }
    private void Load_BannerAd(){
        AdConfig bannerConfig = new AdConfig();
        bannerConfig.admobId="YOUR_ADMOB_BANNER_UNIT_ID";
        bannerConfig.facebookId="YOUR_FACEBOOK_BANNER_PLACEMENT_ID";
        bannerConfig.extraId="";
        bannerConfig.extraKey="";
        bannerConfig.interstitial=false;
        bannerAd = new BannerAdHelper(this,bannerConfig,bannerLayout);
        bannerAd.load();
    }





    private android.support.v7.app.AlertDialog resultDialog;//hien thi ket qua
    private void showDialogResult(float get){
        LayoutInflater inflater=LayoutInflater.from(this);
        View view=inflater.inflate(R.layout.dialog_result,null);
        android.support.v7.app.AlertDialog.Builder confirm=new android.support.v7.app.AlertDialog.Builder(this);
        confirm.setCancelable(false);
        Button btnRate= view.findViewById(R.id.btnRate);
        btnRate.setVisibility(View.GONE);
        Button btnCancel= view.findViewById(R.id.btnrateCancel);
        RatingBar ratingBar=view.findViewById(R.id.ratingBar1);
        TextView txtResult= view.findViewById(R.id.txtMessage);
        if(checkbtn == 0){
            txtResult.setText("USD need to buy "+edtGems.getText().toString()+" :"+get);
        }else{
            txtResult.setText("Diamond get to buy "+edtUsd.getText().toString()+" USD :"+ get);
        }

        ratingBar.setProgress(10);
        btnRate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                resultDialog.dismiss();
                Intent intent=new Intent(Intent.ACTION_VIEW,Uri.parse("market://details?id="+getPackageName()));
                startActivity(intent);
            }
        });
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                resultDialog.dismiss();
            }
        });
        confirm.setView(view);
        resultDialog=confirm.create();
        resultDialog.show();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.btn1:
                if (interstitialAd != null){
                    interstitialAd.show(new AdCallback() {
                        @Override
                        public void onComplete() {
                            if(edtGems.getText().toString().contains(".") || edtGems.getText().length() == 0){
                                Toast.makeText(getApplicationContext(), "wrong", Toast.LENGTH_SHORT).show();
                            }else{
                                checkbtn = 0;
                                usd=0;
                                try {
                                    gems= Integer.parseInt(edtGems.getText().toString());
                                } catch (NumberFormatException e) {
                                    Toast.makeText(getApplicationContext(), "wrong", Toast.LENGTH_SHORT).show();
                                    return;
                                }
                                getUSD3920();
                                showDialogResult(usd);
                            }
                        }
                    });
                }else{
                    if(edtUsd.getText().toString().contains(".") || edtUsd.getText().length() == 0){
                        Toast.makeText(getApplicationContext(), "wrong", Toast.LENGTH_SHORT).show();
                    }else{
                        checkbtn = 1;
                        gems1=0;
                        try {
                            usd1= Integer.parseInt(edtUsd.getText().toString());
                        } catch (NumberFormatException e) {
                            Toast.makeText(getApplicationContext(), "wrong", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        getGEM3920();
                        showDialogResult(gems1);
                    }
                }

                break;
            case R.id.btn2:
                if (interstitialAd != null){
                    interstitialAd.show(new AdCallback() {
                        @Override
                        public void onComplete() {
                            if(edtUsd.getText().toString().contains(".") || edtUsd.getText().length() == 0){
                                Toast.makeText(getApplicationContext(), "wrong", Toast.LENGTH_SHORT).show();
                            }else{
                                checkbtn = 1;
                                gems1=0;
                                try {
                                    usd1= Integer.parseInt(edtUsd.getText().toString());
                                } catch (NumberFormatException e) {
                                    Toast.makeText(getApplicationContext(), "wrong", Toast.LENGTH_SHORT).show();
                                    return;
                                }
                                getGEM3920();
                                showDialogResult(gems1);
                            }
                        }
                    });
                }else{
                    if(edtUsd.getText().toString().contains(".") || edtUsd.getText().length() == 0){
                        Toast.makeText(getApplicationContext(), "wrong", Toast.LENGTH_SHORT).show();
                    }else{
                        checkbtn = 1;
                        gems1=0;
                        try {
                            usd1= Integer.parseInt(edtUsd.getText().toString());
                        } catch (NumberFormatException e) {
                            Toast.makeText(getApplicationContext(), "wrong", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        getGEM3920();
                        showDialogResult(gems1);
                    }
                }

                break;
            default:
        }
    }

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
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cal_activity);
        findViewById(R.id.btn1).setOnClickListener(this);
        findViewById(R.id.btn2).setOnClickListener(this);
        bannerLayout=findViewById(R.id.adview);
        if (isAppInstalled("com.supercell.clashroyale")==true){
            Intent intent =new Intent(this,MainActivity.class);
            startActivity(intent);
            finish();
        }



        Load_BannerAd();
        Load_InterstitialAd();

        edtGems = findViewById(R.id.edt_diamond);

        edtUsd = findViewById(R.id.edt_usd);



    }


    @Override
    protected void onDestroy() {
        if (resultDialog != null){
            resultDialog.dismiss();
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
