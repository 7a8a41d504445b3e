#!/bin/sh
# Unpacks the AARs that Maven copied to target/aar: classes into target/classes, res and R for aapt.
set -e
cd target/aar
for a in *.aar; do n=${a%.aar}; mkdir -p $n; unzip -qo $a -d $n; [ -f $n/classes.jar ] && unzip -qo $n/classes.jar -d ../classes; done
S=""; P=""
for d in */; do
  [ -d $d/res ] && { sed -i -E 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' $d/res/values/values.xml 2>/dev/null || true; S="$S -S target/aar/${d}res"; }
  [ -f $d/AndroidManifest.xml ] && P="$P:$(grep -o 'package="[^"]*"' $d/AndroidManifest.xml | cut -d'"' -f2)"
done
cd ../..
# AARs that only the tests use (androidx.test's monitor): their classes go to the test class path.
for a in target/aar-test/*.aar; do [ -f "$a" ] || continue; n=${a%.aar}; mkdir -p $n; unzip -qo $a -d $n; [ -f $n/classes.jar ] && mkdir -p target/test-classes && unzip -qo $n/classes.jar -d target/test-classes; done
# The R packages that the app's own modules import get the app's R as well.
P="$P:$(grep -v '^#' build/r-packages.txt | tr '\n' ':' | sed 's/:$//')"
mkdir -p target/generated-sources/r
aapt package -f -m --auto-add-overlay --extra-packages ${P#:} -M src/main/AndroidManifest.xml -I /usr/share/android-framework-res/framework-res.apk -S src/main/res $S -A src/main/assets -J target/generated-sources/r -F target/resources.ap_
