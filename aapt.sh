# Run by Maven: AAR classes to target/classes; aapt2 makes the R classes and Robolectric's resource APK
set -e
cd target/aar
for f in *.aar; do unzip -qo "$f" -d "${f%.aar}"; done
# API 29's framework-res has no android:lStar
sed -i 's|<attr name="android:lStar" */>|<attr name="android_lStar" format="float"/>|' */res/values*/*.xml
rm -rf ../classes ../r
mkdir -p ../classes ../r
for j in */classes.jar */libs/*.jar; do [ ! -f "$j" ] || unzip -qo "$j" -d ../classes; done
for r in */res; do aapt2 compile --dir "$r" -o "${r%/res}.flata"; done
aapt2 compile --dir ../../src/main/res -o ../app.flata
packages=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' */AndroidManifest.xml | tr '\n' :)
aapt2 link --auto-add-overlay --manifest ../../src/main/AndroidManifest.xml -I /usr/share/android-framework-res/framework-res.apk \
  --java ../r -o ../resources.ap_ $(for f in *.flata; do echo -R "$f"; done) -R ../app.flata --extra-packages "${packages}com.ixvitia.parent"
javac -nowarn -d ../classes $(find ../r -name '*.java')
