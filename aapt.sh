#!/bin/sh
# Run by Maven (exec-maven-plugin, phase generate-sources) in the project directory: sh aapt.sh BUILD_DIR SELECT
# BUILD_DIR/aars.txt: every AAR of the build (transitive and test-scope ones too), ':'-separated, in
# Maven's dependency order, written just before by dependency:build-classpath.
#  0. SELECT=1 (the default build): copies src/main/java and stubs/ less the folders listed in
#     build-excludes.txt to BUILD_DIR/src and BUILD_DIR/stubs, which the compilers then read; with -Pall
#     (SELECT=0) they read src/main/java and stubs/
#  1. unpacks each AAR into BUILD_DIR/aar/<name>/ and its classes.jar (+ libs/*.jar) into BUILD_DIR/classes
#  2. runs aapt once over src/main/res + every AAR's res dir (leftmost -S wins, so the app's own
#     res come first) and the assets dirs, writing one R.java for each package the code reads (the
#     manifest's com.garlenia.tweek and the --extra-packages below) and for every AAR package with a
#     non-empty R.txt, all with the same ids, and the binary resource apk BUILD_DIR/resources.ap_
#     that Robolectric loads (see src/test/resources/com/android/tools/test_config.properties)
#  3. compiles the R.java files into BUILD_DIR/classes, where kotlinc and javac both find them
set -e
T=${1:-target}
SELECT=${2:-1}
rm -rf $T/aar $T/r $T/src $T/stubs
mkdir -p $T/aar $T/r $T/classes $T/src $T/stubs
if [ "$SELECT" = 1 ]; then
  cp -r src/main/java/. $T/src/
  cp -r stubs/. $T/stubs/
  # a line "stubs/<path>" leaves that part of stubs/ out; any other line a folder of src/main/java
  grep -v '^#' build-excludes.txt | while read -r d; do
    case "$d" in
      stubs/*) rm -rf "$T/$d" ;;
      ?*) rm -rf "$T/src/$d" ;;
    esac
  done
fi
RES="-S src/main/res"
ASSETS=""; [ -d src/main/assets ] && ASSETS="-A src/main/assets"
PKGS="com.garlenia.jper:com.garlenia.base:com.tencent.liteav.demo.livepusher:com.bigkoo.pickerview"
for aar in $(tr ':' ' ' < $T/aars.txt); do
  d=$T/aar/$(basename "$aar" .aar)
  unzip -qo "$aar" -d "$d"
  [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d $T/classes
  for j in "$d"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d $T/classes; done
  if [ -d "$d/res" ]; then
    # aapt 1 rejects <attr name="android:x" format="..."/> in a <declare-styleable> (aapt2 ignores the format)
    find "$d/res" -path '*/values*' -name '*.xml' -exec sed -i -E \
      -e 's/<attr format="[^"]*" name="android:/<attr name="android:/g' \
      -e 's/(<attr name="android:[^"]*") format="[^"]*"/\1/g' {} +
    RES="$RES -S $d/res"
  fi
  [ -d "$d/assets" ] && ASSETS="$ASSETS -A $d/assets"
  [ -s "$d/R.txt" ] && PKGS="$PKGS:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)"
done
aapt package -f -m --auto-add-overlay \
  -M src/main/AndroidManifest.xml $RES $ASSETS \
  -I /usr/share/android-framework-res/framework-res.apk \
  -J $T/r --extra-packages "$PKGS" -F $T/resources.ap_
javac --release 8 -nowarn -encoding UTF-8 -d $T/classes $(find $T/r -name R.java)
