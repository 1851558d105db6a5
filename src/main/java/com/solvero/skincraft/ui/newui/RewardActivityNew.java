package com.solvero.skincraft.ui.newui;

import androidx.appcompat.app.AppCompatActivity;

// The screen that "Watch ads" opens; the first commit uses nothing of it, and it grants no coins.
public class RewardActivityNew extends AppCompatActivity {
}
