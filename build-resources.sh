#!/bin/sh
# Unpacks the AARs that Maven copied into target/ (the app's classes beside its own, the test-only
# ones beside the tests') and links the resources with aapt: R classes and target/resources.apk.
set -e
cd target
rm -rf unpacked generated-sources/r
mkdir -p classes test-classes generated-sources/r
res=""
for aar in aar/*.aar test-aar/*.aar; do
  name=$(basename "$aar" .aar)
  case $aar in
    aar/*) into=classes ;;
    *) if [ -f "aar/$name.aar" ]; then continue; fi; into=test-classes ;;
  esac
  dir=unpacked/$name
  mkdir -p "$dir"
  unzip -qo "$aar" -d "$dir"
  unzip -qo "$dir/classes.jar" -x 'META-INF/*' -d $into
  if [ -d "$dir/res" ]; then res="$res -S $dir/res"; fi
done
aapt package -f -m --auto-add-overlay -M ../src/main/AndroidManifest.xml -S ../src/main/res $res \
  -A ../src/main/assets -I /usr/share/android-framework-res/framework-res.apk -J generated-sources/r \
  --extra-packages androidx.appcompat:androidx.appcompat.resources:androidx.core -F resources.apk
