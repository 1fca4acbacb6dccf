#!/usr/bin/env bash
# Links the app's resources for Robolectric with Debian's aapt2 and puts the AARs' classes on the
# class paths: unpacks the AARs that maven-dependency-plugin copied to target/aar-files, compiles the
# app's and the AARs' res/, links them against android-all 14 with the ids that the first commit's
# R.java gives, and writes test_config.properties so Robolectric finds the apk.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
mkdir -p $T/aar $T/flat $T/generated-sources/r $T/test-classes/com/android/tools

# Maven puts no AAR on a class path; the output folder is on both, so each classes.jar goes there.
if [ ! -f $T/classes/androidx/fragment/app/Fragment.class ]; then
  for f in $T/aar-files/*.aar; do
    d=$T/aar/$(basename "$f" .aar)
    unzip -qo "$f" -d "$d"
    unzip -qo "$d/classes.jar" -d $T/classes
  done
  rm -rf $T/classes/META-INF
fi

# R.java keeps its numbers: "public static int name = 0x..;" under "class type" becomes a stable id.
awk '/static final class/ {type = $5} /public static int/ {sub(";", "", $6); print "com.melderen.caigentan:" type "/" $4 " = " $6}' \
  src/main/java/com/melderen/caigentan/R.java > $T/stable-ids.txt

pkgs=""
for d in $T/aar/*/; do
  name=$(basename "$d")
  if [ -d "$d/res" ] && [ -s "$d/R.txt" ]; then
    [ -f "$T/flat/$name.zip" ] || aapt2 compile --dir "$d/res" -o "$T/flat/$name.zip"
    pkgs="$pkgs:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)"
  fi
done
rm -f $T/flat/app.zip
aapt2 compile --dir src/main/res -o $T/flat/app.zip

rm -rf $T/generated-sources/r/*
aapt2 link -o $T/app.apk -I $T/framework/android-all-14-robolectric-10818077.jar \
  --manifest src/main/AndroidManifest.xml --stable-ids $T/stable-ids.txt --auto-add-overlay \
  --java $T/generated-sources/r --extra-packages "${pkgs#:}" -A src/main/assets $T/flat/*.zip
# The app's R is the first commit's R.java.
rm -f $T/generated-sources/r/com/melderen/caigentan/R.java

cat > $T/test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/app.apk
android_merged_assets=$PWD/src/main/assets
PROPS
